package com.briravio.l.media;

import com.briravio.portal.data.resource.Resource;
import com.briravio.portal.data.resource.filter.FilteredResource;
import com.briravio.portal.data.resource.filter.ImageFilter;
import com.briravio.portal.dimension.SizeFilter;
import com.briravio.portal.data.resource.filter.ZoneListFilter;

/**
 * Template for type "clickableAreas". The copy constructor does not call addDefaultElements, so a
 * copy gets its filters only through super(descriptor).
 */
public final class ClickableAreaViewer extends FilteredResource
{
	/**
	 * Template instance registered by MediaPlayerBase; callers get
	 * copies of it through <code>copy()</code>.
	 */
	public ClickableAreaViewer()
	{
		super();
        type = "clickableAreas";
		addDefaultElements();
	}
	
	/**
	 * used as a recipe by the <code>copy</code> method
	 * for cloning this object
	 */
	protected ClickableAreaViewer(ClickableAreaViewer descriptor)
	{
		super(descriptor);
	}
	
	/**
	 * Returns a copy of this resource.
	 */
	@Override
	public Resource copy()
	{
		return new ClickableAreaViewer(this);
	}
	
	/**
	 * Adds an image, a zone list and the flash width/height filters, in that order.
	 */
	protected void addDefaultElements()
	{
		addFilter(new ImageFilter(
				"swfImage_jpg",
				false));
		addFilter(new ZoneListFilter(
				"swfImage_listeZones",
				false));
		addFilter(new SizeFilter(
				null,
				"nFlash_width",
				"nFlash_height"));
	}	
}

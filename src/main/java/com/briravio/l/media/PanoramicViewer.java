package com.briravio.l.media;

import com.briravio.portal.data.resource.Resource;
import com.briravio.portal.data.resource.filter.ColorFilter;
import com.briravio.portal.data.resource.filter.FilteredResource;
import com.briravio.portal.data.resource.filter.ImageFilter;
import com.briravio.portal.dimension.SizeFilter;

/**
 * Template for type "panoramique". The copy constructor does not call addDefaultElements, so a
 * copy gets its filters only through super(descriptor).
 */
public final class PanoramicViewer extends FilteredResource
{
	/**
	 * Template instance registered by MediaPlayerBase; callers get
	 * copies of it through <code>copy()</code>.
	 */
	public PanoramicViewer()
	{
		super();
        type = "panoramique";
		addDefaultElements();
	}
	
	/**
	 * used as a recipe by the <code>copy</code> method
	 * for cloning this object
	 */
	protected PanoramicViewer(PanoramicViewer descriptor)
	{
		super(descriptor);
	}
	
	/**
	 * Returns a copy of this resource.
	 */
	@Override
	public Resource copy()
	{
		return new PanoramicViewer(this);
	}
	
	/**
	 * Adds one image, a background color and the flash width/height filters, in that order.
	 */
	protected void addDefaultElements()
	{
		addFilter(new ImageFilter(
				"imageFlash",
				false));
		addFilter(new ColorFilter(
				"backgroundColor",
				true));
		addFilter(new SizeFilter(
				null,
				"nFlash_width",
				"nFlash_height"));
	}	
}

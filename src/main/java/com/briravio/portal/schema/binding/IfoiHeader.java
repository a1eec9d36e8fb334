package com.briravio.portal.schema.binding;

import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.type.Kind;
import com.briravio.portal.node.type.Metrics;

/**
 * The header of a content document (the 'ifoiHeader' element): its id (name), category (count),
 * enabled and visible flags, a description and a geometry.
 */
public class IfoiHeader implements DocumentInfo
{
	private static final int GEOMETRY=0;

	private String name;
	private int count;
	private boolean enabled;
	private boolean visible;
	private String description;
	private Kind geometry;

	public IfoiHeader()
	{
	}

	/**
	 * The header of a document read without one: enabled and visible.
	 */
	IfoiHeader(String name, int count, String description, Kind geometry)
	{
		this.name=name;
		this.count=count;
		this.enabled=true;
		this.visible=true;
		this.description=description;
		this.geometry=geometry;
	}

	public static IfoiHeader create(c.a.a.a.b_2 context)
	{
		return new IfoiHeader();
	}

	/**
	 * Reads the attributes of the current start tag.
	 */
	public void writeFields(c.a.a.a.b_2 context)
	throws c.a.a.g
	{
		name=context.k(null,"name");
		String text=context.k(null,"count");
		try
		{
			count=Integer.parseInt(text.trim());
		}
		catch(NumberFormatException e)
		{
			throw new c.a.a.g("Not an integer in attribute count: "+text, e);
		}
		enabled=context.m(null,"enabled");
		visible=context.m(null,"visible");
	}

	/**
	 * Reads the description and the geometry, both optional.
	 */
	public void writeElements(c.a.a.a.b_2 context)
	throws c.a.a.g
	{
		description=context.b(null,"description",null);
		if(context.a(GEOMETRY).a(context))
			geometry=(Kind)context.a(GEOMETRY).a(null,context);
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public int getCount()
	{
		return count;
	}

	@Override
	public boolean isEnabled()
	{
		return enabled;
	}

	@Override
	public boolean isVisible()
	{
		return visible;
	}

	/**
	 * The position of the document (the metrics of its geometry), or null.
	 */
	@Override
	public Metrics getStyle()
	{
		return (geometry==null)?null:geometry.getMetrics();
	}

	@Override
	public String getDescription()
	{
		return description;
	}
}

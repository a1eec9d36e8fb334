package com.briravio.portal.schema.binding;

import com.briravio.portal.node.NamedValue;

/**
 * A link of a content document to another document: the id of that document (ref) in one of
 * the document's lists (list, from 0).
 */
public class Link implements NamedValue
{
	private int list;
	private String ref;

	public static Link create(c.a.a.a.b_2 context)
	{
		return new Link();
	}

	/**
	 * Reads the attributes of the current start tag.
	 */
	public void writeFields(c.a.a.a.b_2 context)
	throws c.a.a.g
	{
		String text=context.k(null,"list");
		try
		{
			list=Integer.parseInt(text.trim());
		}
		catch(NumberFormatException e)
		{
			throw new c.a.a.g("Not an integer in attribute list: "+text, e);
		}
		ref=context.k(null,"ref");
	}

	/**
	 * A link holds no elements.
	 */
	public void writeElements(c.a.a.a.b_2 context)
	{
	}

	/** The list the link belongs to. */
	public int getList()
	{
		return list;
	}

	/** The id of the linked document. */
	@Override
	public String getText()
	{
		return ref;
	}
}

package com.briravio.portal.schema.binding;

import com.briravio.portal.node.ElementInfo;

/**
 * A media fragment of a content document: its number in the document (index), the media file
 * (label) and its title.
 */
public class Fragment implements ElementInfo
{
	private int index;
	private String label;
	private String title;

	public static Fragment create(c.a.a.a.b_2 context)
	{
		return new Fragment();
	}

	/**
	 * Reads the attributes of the current start tag.
	 */
	public void writeFields(c.a.a.a.b_2 context)
	throws c.a.a.g
	{
		String text=context.k(null,"index");
		try
		{
			index=Integer.parseInt(text.trim());
		}
		catch(NumberFormatException e)
		{
			throw new c.a.a.g("Not an integer in attribute index: "+text, e);
		}
		label=context.k(null,"label");
		title=context.c(null,"title","");
	}

	/**
	 * A fragment holds no elements.
	 */
	public void writeElements(c.a.a.a.b_2 context)
	{
	}

	@Override
	public int getOffset()
	{
		return index;
	}

	@Override
	public String getTitle()
	{
		return title;
	}

	@Override
	public String getLabel()
	{
		return label;
	}
}

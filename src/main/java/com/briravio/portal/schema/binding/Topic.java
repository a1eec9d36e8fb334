package com.briravio.portal.schema.binding;

import com.briravio.portal.node.AbstractNode;
import com.briravio.portal.node.Node;

/**
 * A topic of a content document: a named value with a node id, read from the id, name and value
 * attributes of a topic element. Topics have no children.
 */
public class Topic extends AbstractNode
{
	private int id;
	private String name;
	private String value;

	/**
	 * Reads the attributes of the current start tag.
	 */
	public void writeFields(c.a.a.a.b_2 context)
	throws c.a.a.g
	{
		String text=context.k(null,"id");
		try
		{
			id=Integer.parseInt(text.trim());
		}
		catch(NumberFormatException e)
		{
			throw new c.a.a.g("Not an integer in attribute id: "+text, e);
		}
		name=context.k(null,"name");
		value=context.c(null,"value",null);
	}

	/**
	 * A topic holds no elements.
	 */
	public void writeElements(c.a.a.a.b_2 context)
	{
	}

	@Override
	public int getId()
	{
		return id;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public String getValue()
	{
		return value;
	}

	@Override
	public int getChildCount()
	{
		return 0;
	}

	@Override
	public Node findById(int index)
	{
		return null;
	}
}

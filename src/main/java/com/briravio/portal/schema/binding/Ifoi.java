package com.briravio.portal.schema.binding;

import com.briravio.portal.node.AbstractNodeContainer;
import com.briravio.portal.node.ChildIterator;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.ElementInfo;
import com.briravio.portal.node.NamedValue;
import com.briravio.portal.node.Node;
import com.briravio.portal.node.NodeList;
import com.briravio.portal.node.type.Kind;

import java.util.Vector;

/**
 * A content document (the 'ifoi' element): its id (title), category (depth) and heading (name)
 * attributes, then a description, topics, links to other documents in numbered lists, media
 * fragments, an optional header and a geometry, in any order after the description.
 */
public class Ifoi extends AbstractNodeContainer
{
	private static final int GEOMETRY=0;
	private static final int TOPIC=13;
	private static final int LINK=29;
	private static final int QUALIFIED_LINK=30;
	private static final int FRAGMENT=31;
	private static final int HEADER=33;

	private String title;
	private int depth;
	private String name;
	private String description;
	private Vector topics=new Vector();
	private Vector links=new Vector();
	private Vector fragments=new Vector();
	private IfoiHeader header;
	private Kind geometry;

	public static Ifoi create(c.a.a.a.b_2 context)
	{
		return new Ifoi();
	}

	/**
	 * Reads the attributes of the current start tag.
	 */
	public void writeFields(c.a.a.a.b_2 context)
	throws c.a.a.g
	{
		title=context.k(null,"title");
		String text=context.k(null,"depth");
		try
		{
			depth=Integer.parseInt(text.trim());
		}
		catch(NumberFormatException e)
		{
			throw new c.a.a.g("Not an integer in attribute depth: "+text, e);
		}
		name=context.c(null,"name",null);
	}

	/**
	 * Reads the elements; without a header element the document's header is made of its id,
	 * category, heading and geometry.
	 */
	public void writeElements(c.a.a.a.b_2 context)
	throws c.a.a.g
	{
		description=context.b(null,"description",null);
		while(true)
		{
			if(context.a(TOPIC).a(context))
				topics.addElement(context.a(TOPIC).a(null,context));
			else if(context.a(LINK).a(context))
				links.addElement(context.a(LINK).a(null,context));
			else if(context.a(QUALIFIED_LINK).a(context))
				links.addElement(context.a(QUALIFIED_LINK).a(null,context));
			else if(context.a(FRAGMENT).a(context))
				fragments.addElement(context.a(FRAGMENT).a(null,context));
			else if(context.a(HEADER).a(context))
				header=(IfoiHeader)context.a(HEADER).a(null,context);
			else if(context.a(GEOMETRY).a(context))
				geometry=(Kind)context.a(GEOMETRY).a(null,context);
			else
				break;
		}
		if(header==null)
			header=new IfoiHeader(title,depth,name,geometry);
	}

	/**
	 * The number of link lists: one more than the highest list number.
	 */
	@Override
	public int getFlags()
	{
		int count=0;
		for(int i=0;i<links.size();i++)
		{
			int list=((Link)links.elementAt(i)).getList();
			if(list>=count)
				count=list+1;
		}
		return count;
	}

	/**
	 * The links of the given list, in document order.
	 */
	@Override
	public NodeList getList(int selector)
	{
		Vector items=new Vector();
		for(int i=0;i<links.size();i++)
		{
			if(((Link)links.elementAt(i)).getList()==selector)
				items.addElement(links.elementAt(i));
		}
		return new Links(selector,items);
	}

	@Override
	public NodeList getNodeList(int selector)
	{
		return getList(selector);
	}

	@Override
	public Node getNodeChild(int index)
	{
		return (Node)topics.elementAt(index);
	}

	@Override
	public int getSize()
	{
		return topics.size();
	}

	@Override
	public DocumentInfo getRoot()
	{
		return header;
	}

	/**
	 * The fragment with the given number, or null.
	 */
	@Override
	public ElementInfo getFrame(int index)
	{
		for(int i=0;i<fragments.size();i++)
		{
			ElementInfo fragment=(ElementInfo)fragments.elementAt(i);
			if(fragment.getOffset()==index)
				return fragment;
		}
		return null;
	}

	@Override
	public Kind getMetrics()
	{
		return geometry;
	}

	/**
	 * A document is valid on a map when it has a geometry.
	 */
	@Override
	public boolean isValid()
	{
		return geometry!=null;
	}

	@Override
	public String getTitle()
	{
		return title;
	}

	@Override
	public int getDepth()
	{
		return depth;
	}

	@Override
	public String getHeading()
	{
		return name;
	}

	@Override
	public String getIdentifier()
	{
		return description;
	}

	/**
	 * One numbered list of links.
	 */
	private static class Links implements NodeList
	{
		private int list;
		private Vector items;

		Links(int list, Vector items)
		{
			this.list=list;
			this.items=items;
		}

		@Override
		public int getOffset()
		{
			return list;
		}

		@Override
		public NamedValue getChild(int index)
		{
			return (NamedValue)items.elementAt(index);
		}

		@Override
		public ChildIterator iterator()
		{
			return new ChildIterator(this);
		}

		@Override
		public NodeList slice(int i)
		{
			Vector rest=new Vector();
			for(int j=i;j<items.size();j++)
				rest.addElement(items.elementAt(j));
			return new Links(list,rest);
		}

		@Override
		public String getName()
		{
			return String.valueOf(list);
		}

		@Override
		public int getLength()
		{
			return items.size();
		}
	}
}

/*
 * Unkeyed container that keeps items in a LinkedList in insertion order. ListContainerIterator
 * reads the rows field directly, so both classes depend on its type.
 */
package com.briravio.portal.nodes;

import com.briravio.portal.node.DocumentInfo;

import java.util.LinkedList;

public class ListContainer extends AbstractRowCollector
{
	protected LinkedList rows=new LinkedList();
	
	@Override
	public ItemIterator iterator()
	{
		return new ListContainerIterator(this);
	}
	
	public void add(DocumentInfo node)
	{
		rows.add(node);
	}
	@Override
	public int size()
	{
		return rows.size();
	}
}

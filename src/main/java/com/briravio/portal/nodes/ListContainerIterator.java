/*
 * Wraps a list iterator over the owner's rows. nextItem and next advance the same cursor, and
 * remove deletes the last returned item from the owning ListContainer. Adding through the owner
 * during a walk makes the LinkedList iterator fail.
 */
package com.briravio.portal.nodes;

import com.briravio.portal.node.DocumentInfo;

import java.util.Iterator;

class ListContainerIterator implements ItemIterator
{
	final ListContainer owner;
	private Iterator delegate;
	
	ListContainerIterator(ListContainer owner)
	{
		this.owner=owner;
		this.delegate=owner.rows.listIterator();
	}

	@Override	
	public DocumentInfo nextItem()
	{
		return (DocumentInfo) this.delegate.next();
	}

	@Override
	public boolean hasNext()
	{
		return this.delegate.hasNext();
	}

	@Override	
	public Object next()
	{
		return this.delegate.next();
	}

	@Override
	public void remove()
	{
		this.delegate.remove();
	}
}

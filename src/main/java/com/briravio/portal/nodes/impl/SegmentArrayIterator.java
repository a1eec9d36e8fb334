/*
 * Walks the owner's descriptors in array order. For each descriptor it returns the entry stored
 * under that id, or a new entry with a null row. Unlike rowIterator, it yields one segment per
 * descriptor, including ids without items.
 */
package com.briravio.portal.nodes.impl;

import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.nodes.Segment;
import com.briravio.portal.nodes.SegmentCursor;

class SegmentArrayIterator implements SegmentCursor
{
	int position;
	final SparseContainer owner;
	
	SegmentArrayIterator(SparseContainer owner)
	{
		this.owner=owner;
		this.position=0;
	}
	
	@Override
	public Segment nextSegment()
	{
		Layout descriptor=owner.descriptors[position++];
		IndexedEntry retEntry=(IndexedEntry) owner.rows.get(descriptor.getId());
		
		return (retEntry==null?(new IndexedEntry(descriptor.getId(),null)):retEntry);
	}
	
	@Override
	public boolean hasNext()
	{
		return (position<owner.descriptors.length);
	}
	
	@Override
	public Object next()
	{
		return nextSegment();
	}
	
	@Override
	public void remove()
	{
		//no op...
	}
}

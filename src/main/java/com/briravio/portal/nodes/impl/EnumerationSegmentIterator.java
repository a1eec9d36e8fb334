/*
 * Adapts the enumeration of a SlotTable's values to SegmentCursor. The enumeration is taken once,
 * at construction, and every value must be a Segment or nextSegment throws ClassCastException.
 */
package com.briravio.portal.nodes.impl;

import com.briravio.portal.nodes.Segment;
import com.briravio.portal.nodes.SegmentCursor;

import java.util.Enumeration;

class EnumerationSegmentIterator implements SegmentCursor
{
	Enumeration enumeration;
	
	EnumerationSegmentIterator(settings.SlotTable table)
	{
		this.enumeration=table.elements();
	}
	
	@Override
	public Segment nextSegment()
	{
		return (Segment) this.enumeration.nextElement();
	}
	
	@Override
	public boolean hasNext()
	{
		return this.enumeration.hasMoreElements();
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

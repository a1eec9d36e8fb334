/*
 * Adapts one entry stored by ElementCollection to Cursor. The count comes from its getIndex, and
 * the node is the entry itself, or null when hasFilters is false.
 */
package com.briravio.portal.elements;

import com.briravio.portal.filter.Cursor;
import com.briravio.portal.filter.CompositeFilter;
import com.briravio.portal.filter.RowPredicate;

class ElementEntry implements Cursor
{
	CompositeFilter element;
	
	ElementEntry(CompositeFilter element)
	{
		this.element=element;
	}
	
	@Override
	public int getCount()
	{
		return element.getIndex();
	}
	
	@Override
	public RowPredicate getNode()
	{
		return (!element.hasFilters()?null:element);
	}
}

/*
 * Walks an Enumeration of stored entries and wraps each in a new ElementEntry. next and getCursor
 * both consume one element, so a caller should use one of them per step.
 */
package com.briravio.portal.elements;

import com.briravio.portal.filter.Cursor;
import com.briravio.portal.filter.CompositeFilter;
import com.briravio.portal.filter.RegionIterator;

import java.util.Enumeration;

class ElementIterator implements RegionIterator
{
	Enumeration enumeration;
	
	ElementIterator(Enumeration elementSource)
	{
		this.enumeration=elementSource;		
	}
	
	@Override
	public Cursor getCursor()
	{
		// Throws NoSuchElementException once exhausted. Entries must be CompositeFilter, which is
		// all that ElementCollection stores.
		CompositeFilter element=(CompositeFilter)enumeration.nextElement();
		return new ElementEntry(element);
	}
	
	@Override
	public boolean hasNext()
	{
		return enumeration.hasMoreElements();
	}
	
	@Override
	public Object next()
	{
		return getCursor(); 
	}
	
	/**
	 * Does nothing; the Enumeration offers no way to remove an element.
	 */
	@Override
	public void remove()
	{
	}
}

/*
 * Segment holding a VectorRow and its key. SegmentArrayIterator also creates entries with a null
 * row for keys that have no stored row.
 */
package com.briravio.portal.nodes.impl;

import com.briravio.portal.nodes.Row;
import com.briravio.portal.nodes.Segment;

import java.io.Serializable;

class IndexedEntry implements Segment,Serializable
{
	VectorRow row;
	int index;
	
	IndexedEntry(int index,VectorRow row)
	{
		this.row=row;
		this.index=index;
	}
    
	@Override
	public Row getRow()
	{
		return row;
	}
	
	@Override
	public int getIndex()
	{
		return index;
	}
}

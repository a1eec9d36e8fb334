/*
 * Flattens a SegmentCursor into one stream of items, reading each segment's row from position 0.
 * The first hasNext or nextItem call loads the first segment. hasNext may move on to later
 * segments, so a nextItem that follows a true hasNext reads from the row hasNext settled on.
 */
package com.briravio.portal.nodes;

import com.briravio.portal.node.DocumentInfo;

public class SegmentIterator implements ItemIterator
{
	Row row=null;
	/**
	 * Stays -1 until advance loads a segment; after that it holds the position of the next item in
	 * row.
	 */
	int index=-1;
	SegmentCursor iter;
	
	public SegmentIterator(SegmentCursor indexedContainer)
	{
		iter=indexedContainer;
	}
	
	/**
	 * With no segments, index stays -1, and both hasNext and nextItem report the end (false and
	 * null).
	 */
	private void advance()
	{
		if(iter.hasNext())
		{
			Segment nextSegment=iter.nextSegment();
			row=nextSegment.getRow();
			index=0;
		}
	}
	
	@Override
	public DocumentInfo nextItem()
	{
		DocumentInfo result=null;
		
		if(index==-1)
		{
			advance();
		}
		
		if(index!=-1)
		{
			if(index<row.size())
			{
				result=row.get(index++);
			}
			else
			{
				if(iter.hasNext())
				{
					Segment nextSegment=iter.nextSegment();
					row=nextSegment.getRow();
					if(row.size()>0)
					{
						// Item 0 is returned now, so the next call starts at 1.
						index=1;
						result=row.get(0);
					}
				}								
			}
		}
		return result;
	}
	
	@Override
	public boolean hasNext()
	{
		boolean result=false;
		
		if(index==-1)
		{
			advance();
		}
		
		if(index!=-1)
		{
			if(index<row.size())
			{
				result=true;
			}
			else
			{
				// skip empty segments until one with rows is found
				for(;;)
				{
					if(iter.hasNext())
					{
						Segment nextSegment=iter.nextSegment();
						row=nextSegment.getRow();
						// The index is reset even for an empty row, so on the next loop pass
						// index<row.size() fails again and the loop keeps going.
						index=0;
						if(row.size()>0)
						{
							result=true;
							break;
						}
					}
					else
					{
						result=false;
						break;
					}
				}
			}
		}
		return result;
	}
	
	@Override
	public Object next()
	{
		return nextItem();
	}
	
	@Override
	public void remove()
	{
	}
}

/*
 * Base for containers that group DocumentInfo items into rows keyed by an int, built on getRow and
 * createRow from subclasses. mergeInto copies items from a given container into this one, and size
 * totals the rows that rowIterator visits.
 */
package com.briravio.portal.nodes;

import com.briravio.portal.node.DocumentInfo;

public abstract class AbstractIndexedSet extends AbstractRowCollector implements IndexedContainer,IndexedResolver
{
	/**
	 * For each source segment, finds or creates the row with the same index here and appends every
	 * item of the source row. createRow may return null, for example for an unknown key in
	 * SparseContainer, and then that segment is skipped.
	 */
	private void addRows(IndexedContainer indexedContainer)
	{
		SegmentCursor iter=indexedContainer.rowIterator();
		while(iter.hasNext())
		{
			Segment nextSegment=iter.nextSegment();
			
			Row keySet=this.getRow(nextSegment.getIndex());
			if(keySet==null)
			{
				keySet=this.createRow(nextSegment.getIndex());
			}
			if(keySet==null)
			{
				continue;
			}
			Appender adder=keySet.asAppender();
			Row addedSet=nextSegment.getRow();
			
			for(int i=0;i<addedSet.size();i++)
			{
				adder.append(addedSet.get(i));
			}
		}
	}
	
	
	/**
	 * Data flows from target into this set. An indexed target is copied row by row; any other
	 * container is copied item by item, with each item's getCount as the row key.
	 */
	@Override
	public void mergeInto(Container target)
	{
		if(target instanceof IndexedContainer)
		{
			addRows((IndexedContainer)target);
		}
		else
		{
			ItemIterator iterator=target.iterator();
			while(iterator.hasNext())
			{
				DocumentInfo item=iterator.nextItem();
				int key=item.getCount();
				Row keySet=this.getRow(key);
				if(keySet==null)
				{
					// indexed() returns this, so this is the same createRow used in addRows.
					keySet=this.indexed().createRow(key);
				}
				if(keySet==null)
				{
					continue;
				}
				Appender adder=keySet.asAppender();
				adder.append(item);				
			}
		}
	}
	
	@Override
	public int size()
	{
		// Sums the row sizes; rows holding 2, 0 and 3 items give 5.
		int result=0;
		
		SegmentCursor iter=this.rowIterator();
		while(iter.hasNext())
		{
			Segment nextSegment=iter.nextSegment();
			Row nextRow=nextSegment.getRow();
			result=result+nextRow.size();
		}
		
		return result;
	}
	
	@Override
	public IndexedResolver indexed()
	{
		return this;
	}

}

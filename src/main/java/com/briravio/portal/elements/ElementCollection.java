/*
 * Holds a fixed array of Layout items plus the current query state: a Region, a QueryPredicate and
 * a table of entries built by search. insert, insertRect and query replace the region. search
 * fills the table with one entry for each item whose id passes an IntPredicate, and getIterator
 * and getLimit read that table. getSortKey wraps the same item array in a new SparseContainer on
 * every call.
 */
package com.briravio.portal.elements;

import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.filter.Index;
import com.briravio.portal.filter.IntPredicate;
import com.briravio.portal.filter.CompositeFilter;
import com.briravio.portal.filter.Query;
import com.briravio.portal.filter.QueryPredicate;
import com.briravio.portal.filter.RectRegion;
import com.briravio.portal.filter.Region;
import com.briravio.portal.filter.RegionIterator;
import com.briravio.portal.filter.RowPredicate;
import com.briravio.portal.filter.SpatialFilter;
import com.briravio.portal.nodes.IndexedContainer;
import com.briravio.portal.nodes.impl.SparseContainer;

public class ElementCollection implements Query, Index
{
	/**
	 * The array is kept as given and handed out by getRegions and to each SparseContainer from
	 * getSortKey, so the same Layout objects are seen everywhere.
	 */
	private final Layout[] items;
	
    private Region shape=null;
    /**
     * Only read, in search, where it becomes the second argument of each stored entry.
     */
    private RowPredicate context=null;
    private QueryPredicate filter=null;
    
	private settings.SlotTable elements=new settings.SlotTable();
	
	public ElementCollection(Layout[] items)
	{
		this.items=items;
	}
	
	@Override
	public void insert(float x,float y,float z)
	{
		this.shape=new SpatialFilter(x,y,z);
	}
	
	@Override
	public void insertRect(float x,float y,float width,float height)
	{
        this.shape=new RectRegion(x,y,width,height);
	}
		
    @Override
    public void remove(QueryPredicate pred)
    {
    	this.filter=pred;
    }	
	
	@Override
	public void search(IntPredicate pred,boolean firstSearch)
	{
		// With firstSearch true the table starts empty. With false, entries from earlier calls
		// stay, so several searches can accumulate entries keyed by item id.
		if(firstSearch)
		{
			elements.clear();
		}
		
		for(int i=0;i<items.length;i++)
		{
			if(pred.test(items[i].getId()))
			{
				elements.put(items[i].getId(),new CompositeFilter(items[i],context));
			}
		}
	}
	
	@Override
	public boolean query(Region filter)
	{
		// Accepts null (which clears the region), a RectRegion or a SpatialFilter. Any other
		// Region type returns false and leaves the current region unchanged.
		if(filter==null)
		{
			this.shape=null;
		}
		else if(filter instanceof RectRegion)
		{
			this.shape=filter;
		}
		else if(filter instanceof SpatialFilter)
		{
			this.shape=filter;
		}		
		else
		{
			return false;
		}
		return true;
	}
	
		
	@Override
	public Layout[] getRegions()
	{
		return items;
	}	
	
	@Override
	public RegionIterator getIterator()
	{
		return new ElementIterator(elements.elements());
	}
	
    @Override
    public Region getRegion()
    {
    	return shape;
    }
	
    @Override
    public QueryPredicate getQueryPredicate()
    {
    	return filter;
    }
    
	/**
	 * Counts the entries gathered by search, not items.length. For example, 2 of 5 items matching
	 * gives 2.
	 */
	@Override
	public int getLimit()
	{
		return elements.size();
	}
	
	@Override
	public IndexedContainer getSortKey()
	{
		return new SparseContainer(items);
	}
	
	@Override
	public Index getFilter()
	{
		return this;
	}
}

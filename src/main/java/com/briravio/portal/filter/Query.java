/*
 * Describes a search. It bundles target layouts, a region iterator, a spatial region, a document
 * predicate, a result limit, a sort key, and the Index to use.
 */
package com.briravio.portal.filter;

import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.nodes.IndexedContainer;

public interface Query {
	
	Layout[] getRegions();
	public RegionIterator getIterator();
	public Region getRegion();
	public QueryPredicate getQueryPredicate();
	public int getLimit();
	public IndexedContainer getSortKey();
	public Index getFilter();

}

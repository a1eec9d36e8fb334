package com.briravio.portal.filter;

/**
 * Exposes a count and a row predicate, as returned by RegionIterator.getCursor.
 */
public interface Cursor {
	int getCount();
	RowPredicate getNode();
}

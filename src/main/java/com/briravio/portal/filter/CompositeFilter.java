package com.briravio.portal.filter;

import java.util.Enumeration;

import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.node.Document;

import java.util.Vector;

/**
 * Engine portal.
 * <p>
 * This class checks a row against the associated row filters of a filter.
 * </p>
 */
public class CompositeFilter implements RowPredicate {

	private Vector filters = null;
	private RowPredicate predicate = null;
	private RowPredicate rowPredicate = null;

	private Layout layout;

	/**
	 * Generates a filter with a unique row filter.
	 * 
	 * @param layout the layout providing the index
	 * @param predicate the row predicate
	 */
	public CompositeFilter(final Layout layout, RowPredicate predicate) {
		
		this.layout=layout;
		
		rowPredicate=predicate;
		
	}

	/**
	 * True if there is at least one row filter.
	 * 
	 * @return boolean
	 */
	public boolean hasFilters() {
		// An empty filters collection counts as no filter.
		return rowPredicate != null || predicate != null || (filters != null && filters.size() > 0);
	}

	/**
	 * This method checks a row against the associated row filters of a filter
	 * .
	 * 
	 * @param row
	 *                the row to check.
	 * @return boolean true if the row has been accepted.
	 */
	@Override
	public boolean test(final Document row) {

		// All sources are combined with AND; with none set, every row is accepted.
		boolean ok = true;

		if (filters != null) {

			final Enumeration eFilters = filters.elements();

			ok = true;
			RowFilter rf = null;

			// Stops at the first rejection. Every element must be a RowFilter, or the cast throws.
			while (eFilters.hasMoreElements() && ok) {
				rf = (RowFilter) eFilters.nextElement();
				ok = ok && rf.test(row);
			}
		}

		if (predicate != null) {
			ok = ok && predicate.test(row);
		}

		if (rowPredicate != null) {
			ok = ok && rowPredicate.test(row);
		}

		return ok;
	}
	
	/**
	 * Throws NullPointerException if the filter was built with a null layout.
	 */
	public int getIndex(){
		return layout.getId();
	}

}

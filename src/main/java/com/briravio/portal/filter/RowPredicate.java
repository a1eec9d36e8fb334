/*
 * Whole-row test; CompositeFilter implements it and combines several such tests.
 */
package com.briravio.portal.filter;

import com.briravio.portal.node.Document;

public interface RowPredicate {
	
	boolean test(Document row);
}

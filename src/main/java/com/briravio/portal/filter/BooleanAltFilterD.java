/*
 * Contains predicate that reuses ContainsFilter's substring test, placed in one ColumnFilter.table
 * row.
 */
package com.briravio.portal.filter;

class BooleanAltFilterD extends ContainsFilter {

}

/*
 * Case-sensitive equality predicate inherited unchanged, placed in one ColumnFilter.table row.
 */
package com.briravio.portal.filter;

class StringEqualsAltFilterC extends StringEqualsFilter {

}

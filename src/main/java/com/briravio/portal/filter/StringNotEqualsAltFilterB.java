/*
 * Case-sensitive not-equals predicate inherited unchanged, placed in one ColumnFilter.table row.
 */
package com.briravio.portal.filter;

class StringNotEqualsAltFilterB extends StringNotEqualsFilter {

}

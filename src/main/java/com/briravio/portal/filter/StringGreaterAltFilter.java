/*
 * Strict lexicographic greater-than predicate inherited unchanged from StringGreaterFilter.
 */
package com.briravio.portal.filter;

class StringGreaterAltFilter extends StringGreaterFilter {

}

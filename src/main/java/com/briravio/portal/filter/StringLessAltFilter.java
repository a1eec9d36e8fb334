/*
 * Strict lexicographic less-than predicate inherited unchanged from StringLessFilter.
 */
package com.briravio.portal.filter;

class StringLessAltFilter extends StringLessFilter {

}

/*
 * Base for index predicates, holding the int that subclasses compare node indexes against.
 */
package com.briravio.portal.filter;

abstract class ShortFilterBase extends FilterBase {

	int value;

}

/*
 * Base for string predicates, holding the text that subclasses compare node values against.
 */
package com.briravio.portal.filter;

abstract class StringFilterBase extends FilterBase {

	String value;

}

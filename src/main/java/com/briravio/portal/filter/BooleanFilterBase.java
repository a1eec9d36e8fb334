/*
 * Base for flag predicates, holding the boolean that subclasses compare node flags against.
 */
package com.briravio.portal.filter;

abstract class BooleanFilterBase extends FilterBase {

	boolean value;

}

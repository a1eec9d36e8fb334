/*
 * Base for weight predicates, holding the float threshold that subclasses compare against.
 */
package com.briravio.portal.filter;

abstract class IntFilterBase extends FilterBase {

	float value;

}

/*
 * Shared abstract root of the typed value predicates; it adds no behavior to Predicate.
 */
package com.briravio.portal.filter;

abstract class FilterBase implements Predicate {

}

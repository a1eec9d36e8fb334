/*
 * Offset test taken by Index.search; it also serves as an IntMatcher.
 */
package com.briravio.portal.filter;

import com.briravio.portal.engine.base.IntMatcher;

public interface IntPredicate extends IntMatcher {

	boolean test(int offset);

}

/*
 * Adapts LeafMatcher to IntPredicate; a shared instance is Index.LEAF_TYPE.
 */
package com.briravio.portal.filter;

import com.briravio.portal.engine.base.LeafMatcher;

public class LeafFilter extends LeafMatcher implements IntPredicate {

	@Override
	public boolean test(int offset) {
		return matches(offset);
	}

}

/*
 * Adapts NodeMatcher to IntPredicate; a shared instance is Index.NODE_TYPE.
 */
package com.briravio.portal.filter;

import com.briravio.portal.engine.base.NodeMatcher;

public class NodeFilter extends NodeMatcher implements IntPredicate {

	@Override
	public boolean test(int offset) {
		return matches(offset);
	}

}

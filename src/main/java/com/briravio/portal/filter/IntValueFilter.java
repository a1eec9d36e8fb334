/*
 * Adapts IntValueMatcher to IntPredicate; test delegates to matches against the offset given at
 * construction.
 */
package com.briravio.portal.filter;

import com.briravio.portal.engine.base.IntValueMatcher;

public class IntValueFilter extends IntValueMatcher implements IntPredicate{
	
	public IntValueFilter(int offset) {
		super(offset);
	}
	
	@Override
	public boolean test(int offset) {
		return matches(offset);
	}
	
}

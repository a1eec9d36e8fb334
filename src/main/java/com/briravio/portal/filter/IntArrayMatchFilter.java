/*
 * Adapts IntSetMatcher to IntPredicate; test delegates to matches against the offsets passed at
 * construction.
 */
package com.briravio.portal.filter;

import com.briravio.portal.engine.base.IntSetMatcher;

public class IntArrayMatchFilter extends IntSetMatcher implements IntPredicate{
	
	public IntArrayMatchFilter(int[] offsets) {
		super(offsets);
	}
	
	@Override
	public boolean test(int offset) {
		return matches(offset);
	}
	
}

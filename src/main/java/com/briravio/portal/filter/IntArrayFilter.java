/*
 * Adapts IntArrayMatcher to IntPredicate; test delegates to matches against the offsets passed at
 * construction.
 */
package com.briravio.portal.filter;

import com.briravio.portal.engine.base.IntArrayMatcher;

public class IntArrayFilter extends IntArrayMatcher implements IntPredicate{
	
	public IntArrayFilter(int[] offsets) {
		super(offsets);
	}
	
	@Override
	public boolean test(int offset) {
		return matches(offset);
	}
	
}

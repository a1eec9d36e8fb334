package com.briravio.portal.engine.base;

import java.util.Arrays;

/**
 * Matches the members of a set of ids, kept as a sorted copy of the given array.
 */
public class IntSetMatcher implements IntMatcher {

	private int[] ids;

	public IntSetMatcher(int[] ids) {
		this.ids = (int[]) ids.clone();
		Arrays.sort(this.ids);
	}

	@Override
	public boolean matches(int offset) {
		return Arrays.binarySearch(ids, offset) >= 0;
	}

}

package com.briravio.portal.engine.base;

/**
 * Matches the values of an array, read in order on each call; the array is not copied.
 */
public class IntArrayMatcher implements IntMatcher {

	private int[] values;

	public IntArrayMatcher(int[] values) {
		this.values = values;
	}

	@Override
	public boolean matches(int offset) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == offset) {
				return true;
			}
		}
		return false;
	}

}

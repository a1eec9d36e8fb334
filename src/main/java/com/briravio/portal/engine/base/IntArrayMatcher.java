package com.briravio.portal.engine.base;

/**
 * Matches the values that are not in an array (the ids to avoid), read in order on each call; the
 * array is not copied. A null array (no setting given) avoids nothing.
 */
public class IntArrayMatcher implements IntMatcher {

	private int[] values;

	public IntArrayMatcher(int[] values) {
		this.values = values;
	}

	@Override
	public boolean matches(int offset) {
		for (int i = 0; values != null && i < values.length; i++) {
			if (values[i] == offset) {
				return false;
			}
		}
		return true;
	}

}

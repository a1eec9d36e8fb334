package com.briravio.portal.engine.base;

/**
 * Matches one value.
 */
public class IntValueMatcher implements IntMatcher {

	private int value;

	public IntValueMatcher(int value) {
		this.value = value;
	}

	@Override
	public boolean matches(int offset) {
		return offset == value;
	}

}

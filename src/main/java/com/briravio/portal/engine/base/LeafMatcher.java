package com.briravio.portal.engine.base;

/**
 * Matches no offset: a leaf has nothing under it, so a search with it selects no layout.
 */
public class LeafMatcher implements IntMatcher {

	@Override
	public boolean matches(int offset) {
		return false;
	}

}

package com.briravio.portal.engine.base;

/**
 * Matches every offset: each layout of the tree is a node, so a search with it covers them all.
 */
public class NodeMatcher implements IntMatcher {

	@Override
	public boolean matches(int offset) {
		return true;
	}

}

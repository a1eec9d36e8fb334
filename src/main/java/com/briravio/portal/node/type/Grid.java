package com.briravio.portal.node.type;

public interface Grid extends Kinds {

	/**
	 * Gives a Group by index, alongside the plain Kind from getKind.
	 */
	Group getGroup(int i);
}

package com.briravio.portal.node.type;

public interface Grid extends Kinds {

	/**
	 * Gives a Group by index, alongside the plain Kind from getItem.
	 */
	Group getGroup(int i);
}

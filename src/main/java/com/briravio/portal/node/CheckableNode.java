package com.briravio.portal.node;

/**
 * Checkable node.
 */
public interface CheckableNode extends Node {
	/**
	 * Check if a node is checked.
	 * 
	 * @return
	 * The checked state.
	 */
	boolean isChecked();
}

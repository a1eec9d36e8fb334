package com.briravio.portal.node;

/**
 * Indexed node.
 */
public interface IndexedNode extends Node {
	/**
	 * The index value.
	 * 
	 * @return
	 * The index value.
	 */
	int getIndex();
}

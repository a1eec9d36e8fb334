package com.briravio.portal.node;

/**
 * Weighted node.
 */
public interface WeightedNode extends Node {
	/**
	 * The weight.
	 * 
	 * @return
	 * The weight.
	 */
	float getWeight();
}

/*
 * True when a WeightedNode's weight exactly equals the float value.
 */
package com.briravio.portal.filter;

import com.briravio.portal.node.Node;
import com.briravio.portal.node.WeightedNode;

class IntEqualsFilter extends IntFilterBase {

	@Override
	public boolean test(final Node n) {
		return ((WeightedNode) n).getWeight() == value;
	}

}

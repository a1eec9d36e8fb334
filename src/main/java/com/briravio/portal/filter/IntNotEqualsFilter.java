/*
 * True when a WeightedNode's weight differs from the float value.
 */
package com.briravio.portal.filter;

import com.briravio.portal.node.Node;
import com.briravio.portal.node.WeightedNode;

class IntNotEqualsFilter extends IntFilterBase {

	@Override
	public boolean test(final Node n) {
		return ((WeightedNode) n).getWeight() != value;
	}

}

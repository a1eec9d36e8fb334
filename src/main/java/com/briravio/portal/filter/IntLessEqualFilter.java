/*
 * True when a WeightedNode's weight is at most value, so equality is included.
 */
package com.briravio.portal.filter;

import com.briravio.portal.node.Node;
import com.briravio.portal.node.WeightedNode;

class IntLessEqualFilter extends IntFilterBase {

	@Override
	public boolean test(final Node n) {
		return ((WeightedNode) n).getWeight() <= value;
	}

}

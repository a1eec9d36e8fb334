/*
 * True when an IndexedNode's index is at least value, so equality is included.
 */
package com.briravio.portal.filter;

import com.briravio.portal.node.IndexedNode;
import com.briravio.portal.node.Node;

class ShortGreaterEqualFilter extends ShortFilterBase {

	@Override
	public boolean test(final Node n) {
		return ((IndexedNode) n).getIndex() >= value;
	}

}

/*
 * True when an IndexedNode's index differs from the int value.
 */
package com.briravio.portal.filter;

import com.briravio.portal.node.IndexedNode;
import com.briravio.portal.node.Node;

class ShortNotEqualsFilter extends ShortFilterBase {

	@Override
	public boolean test(final Node n) {
		return ((IndexedNode) n).getIndex() != value;
	}

}

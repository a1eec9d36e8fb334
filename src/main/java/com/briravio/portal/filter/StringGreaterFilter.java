/*
 * True when the node value sorts strictly after value by String.compareTo.
 */
package com.briravio.portal.filter;

import com.briravio.portal.node.Node;

class StringGreaterFilter extends StringFilterBase {

	@Override
	public boolean test(final Node n) {
		return n.getValue().compareTo(value) > 0;
	}

}

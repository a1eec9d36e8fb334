/*
 * True unless the node value equals value exactly, with case sensitivity.
 */
package com.briravio.portal.filter;

import com.briravio.portal.node.Node;

class StringNotEqualsFilter extends StringFilterBase {

	@Override
	public boolean test(final Node n) {
		return !n.getValue().equals(value);
	}

}

/*
 * True when the node value equals value, ignoring differences in letter case.
 */
package com.briravio.portal.filter;

import com.briravio.portal.node.Node;

class StringEqualsIgnoreCaseFilter extends StringFilterBase {

	@Override
	public boolean test(final Node n) {
		return n.getValue().equalsIgnoreCase(value);
	}

}

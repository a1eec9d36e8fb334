/*
 * True when the BooleanNode's getTri result equals value; a node of another type fails the cast.
 */
package com.briravio.portal.filter;

import com.briravio.portal.engine.node.BooleanNode;
import com.briravio.portal.node.Node;

class FlagEqualsFilter extends BooleanFilterBase {

	@Override
	public boolean test(final Node n) {

		BooleanNode wn = (BooleanNode) n;

		return wn.getTri() == value;
	}

}

/*
 * XOR test: true only when the BooleanNode's getTri result differs from value, so it acts as
 * not-equals.
 */
package com.briravio.portal.filter;

import com.briravio.portal.engine.node.BooleanNode;
import com.briravio.portal.node.Node;

class FlagFilter extends BooleanFilterBase {

	@Override
	public boolean test(final Node n) {

		BooleanNode wn = (BooleanNode) n;

		return wn.getTri() ^ value;
	}

}

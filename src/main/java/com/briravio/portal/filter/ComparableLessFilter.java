/*
 * Date predicate: true when a DatedNode's date sorts before the stored date.
 */
package com.briravio.portal.filter;

import com.briravio.portal.node.DatedNode;
import com.briravio.portal.node.Node;

class ComparableLessFilter extends DateFilterBase {

	@Override
	public boolean test(final Node n) {
		return ((DatedNode) n).getDate().compareTo(date) < 0;
	}

}

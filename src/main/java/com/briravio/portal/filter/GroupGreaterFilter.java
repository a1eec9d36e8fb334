/*
 * Date predicate: true when a DateNode's date sorts after the stored date.
 */
package com.briravio.portal.filter;

import com.briravio.portal.node.DateNode;
import com.briravio.portal.node.Node;

class GroupGreaterFilter extends DateFilterBase {

	@Override
	public boolean test(final Node n) {
		return ((DateNode) n).getDate().compareTo(date) > 0;
	}

}

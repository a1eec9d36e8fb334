/*
 * Date predicate: true when a DateNode's date does not compare equal to the stored date.
 */
package com.briravio.portal.filter;

import com.briravio.portal.node.DateNode;
import com.briravio.portal.node.Node;

class GroupNotEqualsFilter extends DateFilterBase {

	@Override
	public boolean test(final Node n) {
		return ((DateNode) n).getDate().compareTo(date) != 0;
	}

}

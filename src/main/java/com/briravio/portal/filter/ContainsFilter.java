/*
 * Substring predicate that lowercases the node value in the US locale, then searches it for value.
 */
package com.briravio.portal.filter;

import java.util.Locale;

import com.briravio.portal.node.Node;

class ContainsFilter extends StringFilterBase {

	@Override
	public boolean test(final Node n) {
		// The stored value is not lowercased here.
		return n.getValue().toLowerCase(Locale.US).indexOf(value) != -1;
	}

}

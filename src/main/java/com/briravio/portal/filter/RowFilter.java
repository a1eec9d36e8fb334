package com.briravio.portal.filter;

import com.briravio.portal.model.layout.Cell;
import com.briravio.portal.node.Node;

/**
 * Engine portal.
 * This class is used to perform selected content filtering
 */
public class RowFilter extends ColumnFilter {
	
	/**
	 * Must be set before test whenever predicate is non-null, or test throws.
	 */
	Cell cell = null;

	RowFilter() {
		super();
	}

	/**
	 * Looks the node up by cell index only and ignores columnIndex and fallbackName; a missing
	 * node rejects the row.
	 */
	@Override
	public boolean test(final com.briravio.portal.node.Document doc) {

		boolean ok = false;

		if (predicate != null) {
			final Node ni = doc.getNode(cell.getNodeId());
			if (ni != null) {
				ok = predicate.test(ni);
			}
		}

		return ok;
	}


}

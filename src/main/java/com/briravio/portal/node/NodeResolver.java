/*
 * Resolves display text: the layout Cell at anchor and siblings gives a node id looked up deep in
 * the document, with a lookup by name as fallback.
 */
package com.briravio.portal.node;

import com.briravio.portal.model.layout.Cell;
import com.briravio.portal.data.layout.Layout;

public class NodeResolver {

	public static String resolveText(Document doc, Layout layout, int anchor, int siblings, String name) {
		String res = null;
		Node node = null;
		Cell cell = layout.getCell(anchor, siblings);
		if (cell != null)
			node = doc.getNode(cell.getNodeId());
		if (node == null) {
			// fall back to a lookup by name
			if (name != null)
				node = doc.findByName(name);
		}
		// Null when no cell, id or name yields a node.
		if (node != null) {
			res = node.getValue();
		}
		return res;
	}

}

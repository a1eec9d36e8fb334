/*
 * Picks a point writer for a document, or a layer writer by category or by info.
 */
package com.briravio.portal.map.writer;

import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;

public interface WriterFactory {
	PointWriter getWriter(Document document);

	LayerWriter getWriter(int category);

	LayerWriter getWriter(DocumentInfo document);

}

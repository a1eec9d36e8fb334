/*
 * Writes one document's map rendering into a shared buffer, given a folio value, a view transform
 * and parameters.
 */
package com.briravio.portal.map.writer;

import com.briravio.portal.node.Document;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.rule.ViewTransform;

/**
 * The interface PointWriter.
 */
public interface PointWriter {
	void write(Document document, int folio, StringBuffer context, ViewTransform viewTransform, Parameters parameters);
}

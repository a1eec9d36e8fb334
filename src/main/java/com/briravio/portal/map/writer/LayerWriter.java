package com.briravio.portal.map.writer;

import com.briravio.portal.nodes.Row;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.rule.ViewTransform;

/**
 * This interface defines the behavior required to render information in a map.
 */
public interface LayerWriter {
	/**
	 * Renders a whole category from its header row into the buffer.
	 */
	void writeCategory(int category, Row header, StringBuffer buffer, ViewTransform viewTransform, Parameters parameters);

	/**
	 * Renders one item from its info alone, without loading its document.
	 */
	void writeObject(DocumentInfo ifoiHeader, StringBuffer buffer, ViewTransform viewTransform, Parameters parameters);
}

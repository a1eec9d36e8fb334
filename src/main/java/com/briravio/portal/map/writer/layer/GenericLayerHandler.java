/*
 * Renders a text layer by treating its text as an item id. The item is read from the layer's data
 * source, or from the handler's own source when the layer has none, and passed to writeLayerItem.
 * writeLayerItem chooses by render mode between reading the full entry for a point writer and
 * writing the info itself through a layer writer, and subclasses reuse it for each item. Query
 * failures are swallowed, so a missing item writes nothing.
 */
package com.briravio.portal.map.writer.layer;

import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.rule.RuleSet;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.map.layer.TextLayer;
import com.briravio.portal.map.writer.LayerWriter;
import com.briravio.portal.map.writer.PointWriter;
import com.briravio.portal.map.writer.WriterFactory;

public class GenericLayerHandler extends AbstractLayerHandler {

	public GenericLayerHandler(DataSource dataSource, WriterFactory writerFactory) {
		// The handler type passed up is the same generated value that TextLayer reports from
		// getLayerType.
		super(TextLayer.DEFAULT_LAYER_TYPE, dataSource, writerFactory);
	}

	public void writeLayer(StringBuffer outBuffer, Layer layer, RuleSet viewportRules, ViewTransform viewTransform,
			Parameters params) {
		TextLayer textLayer = (TextLayer) layer;
		String text = textLayer.getText();

		DataSource source = getDataSource(textLayer);
		try {
			DocumentInfo info = source.getItem(text);
			writeLayerItem(outBuffer, viewTransform, source, info, params);
		} catch (QueryException ex) {
			// ignore
		}
	}

	protected final void writeLayerItem(StringBuffer outBuffer, ViewTransform viewTransform, DataSource source, DocumentInfo info, Parameters params) {
		// Mode 1 covers enabled, styled, visible items whose bounds are not a single 2D point.
		// Mode 2 covers the other enabled, styled items, and mode 0 (disabled or unstyled) writes
		// nothing.
		int renderMode = getRenderMode(info, viewTransform);
		if (renderMode != 0) {

			if (renderMode == 1) {
				try {
					// If reading the details fails, the exception is swallowed before any writer
					// runs, so this item adds nothing to the buffer.
					Document details = source.readEntry(info.getName());
					PointWriter writer = writerFactory.getWriter(details);
					writer.write(details, info.getCount(), outBuffer, viewTransform, params);
				} catch (QueryException ex) {
					// ignore
				}
			} else 	if (renderMode == 2) {
				LayerWriter writer = writerFactory.getWriter(info);
				writer.writeObject(info, outBuffer, viewTransform, params);
			}
		}
	}

}

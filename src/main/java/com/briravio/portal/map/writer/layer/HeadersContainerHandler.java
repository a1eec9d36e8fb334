/*
 * Renders header-container layers. An indexed container is written segment by segment through
 * category writers, while any other container is iterated and each item goes through the inherited
 * writeLayerItem, so its render-mode rules apply per item. writeEntries is also reused by
 * RequestLayerHandler for query results.
 */
package com.briravio.portal.map.writer.layer;

import com.briravio.portal.nodes.Container;
import com.briravio.portal.nodes.IndexedContainer;
import com.briravio.portal.nodes.ItemIterator;
import com.briravio.portal.nodes.Row;
import com.briravio.portal.nodes.Segment;
import com.briravio.portal.nodes.SegmentCursor;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.rule.RuleSet;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.layer.AbstractLayer;
import com.briravio.portal.map.layer.HeadersContainerLayer;
import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.map.writer.LayerWriter;
import com.briravio.portal.map.writer.WriterFactory;

public class HeadersContainerHandler extends GenericLayerHandler {

	public HeadersContainerHandler(DataSource dataSource, WriterFactory writerFactory) {
		super(dataSource, writerFactory);
		// This call runs after the superclass constructor has passed the text layer type, so the
		// header-container type string given here is the one set last.
		setKey("IFOI_HEADERS_CONTAINER_LAYER_TYPE");
	}

	public void writeLayer(StringBuffer outBuffer, Layer layer, RuleSet viewportRules, ViewTransform viewTransform, Parameters params) {
		HeadersContainerLayer headersContainerLayer = (HeadersContainerLayer) layer;
		Container container = headersContainerLayer.getHeaders();
		// Indexed containers are never walked item by item here; only their segments are written.
		if (container instanceof IndexedContainer) {
			writeTrackedEntries(outBuffer, viewTransform, headersContainerLayer, (IndexedContainer) container, params);
		} else {
			writeEntries(outBuffer, viewTransform, headersContainerLayer, container, params);
		}
	}

	protected final void writeEntries(StringBuffer outBuffer, ViewTransform viewTransform, AbstractLayer headersContainerLayer, Container container, Parameters params) {
		// The data source is resolved once for the whole container, and items are then written in
		// iterator order.
		DataSource dataSource = getDataSource(headersContainerLayer);
		ItemIterator iterator = container.iterator();
		while (iterator.hasNext()) {
			writeLayerItem(outBuffer, viewTransform, dataSource, iterator.nextItem(), params);
		}
	}

	protected final void writeTrackedEntries(StringBuffer outBuffer, ViewTransform viewTransform, AbstractLayer headersContainerLayer, IndexedContainer container, Parameters params) {
		SegmentCursor cursor = container.segmentIterator();
		while (cursor.hasNext()) {
			Segment segment = cursor.nextSegment();
			// Segments without a row are skipped. For the rest, the segment index serves as the
			// category that selects the writer, and it is passed on together with the row.
			if (segment.getRow() != null) {

				int category = segment.getIndex();
				Row header = segment.getRow();
				LayerWriter writer = writerFactory.getWriter(category);
				writer.writeCategory(category, header, outBuffer, viewTransform, params);

			}
		}
	}

}

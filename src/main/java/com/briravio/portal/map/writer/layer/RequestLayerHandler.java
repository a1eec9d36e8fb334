/*
 * Renders a request layer by running its query against the layer's data source, or the handler's
 * own when the layer has none. The resulting headers are written item by item through
 * writeEntries. The key is reset to the request layer type after the parent constructors set
 * theirs.
 */
package com.briravio.portal.map.writer.layer;

import com.briravio.portal.nodes.Container;
import com.briravio.portal.filter.Query;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.rule.RuleSet;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.map.layer.RequestLayer;
import com.briravio.portal.map.writer.WriterFactory;

public class RequestLayerHandler extends HeadersContainerHandler {

	public RequestLayerHandler(DataSource dataSource, WriterFactory writerFactory) {
		super(dataSource, writerFactory);
		setKey("IFOI_REQUEST_LAYER_TYPE");
	}

	public void writeLayer(StringBuffer outBuffer, Layer layer, RuleSet viewportRules, ViewTransform viewTransform, Parameters params) {
		RequestLayer requestLayer = (RequestLayer) layer;
		Query query = requestLayer.getRequest();

		DataSource dataSource = getDataSource(requestLayer);
		try {
			// A failing query is swallowed and nothing is written for the layer. Results always go
			// through writeEntries, so segment-based category writing is not used here.
			Container headers = dataSource.query(query);
			writeEntries(outBuffer, viewTransform, requestLayer, headers, params);
		} catch (QueryException ex) {
			// ignore
		}
	}
}

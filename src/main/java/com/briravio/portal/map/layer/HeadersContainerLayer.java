/*
 * Wraps a container of headers as a map layer. The one-argument constructor passes a null service,
 * so handlers fall back to their own global data source for it.
 */
package com.briravio.portal.map.layer;

import com.briravio.portal.nodes.Container;
import com.briravio.portal.data.source.DataSource;

/**
 * A map layer which represents a container of ifoi headers.
 */
public class HeadersContainerLayer extends AbstractLayer {

	private Container headers;

	public HeadersContainerLayer(Container headers) {
		super(null);
		this.headers = headers;
	}

	public HeadersContainerLayer(Container headers, DataSource service) {
		super(service);
		this.headers = headers;
	}

	public Container getHeaders() {
		return headers;
	}

	public String getLayerType() {
		return "IFOI_HEADERS_CONTAINER_LAYER_TYPE";
	}
}

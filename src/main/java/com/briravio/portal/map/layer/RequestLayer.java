/*
 * A map layer holding a query, built only through the protected constructor, which leaves the data
 * source null.
 */
package com.briravio.portal.map.layer;

import com.briravio.portal.filter.Query;

public class RequestLayer extends AbstractLayer {

	private Query request;

	public Query getRequest() {
		return request;
	}

	public String getLayerType() {
		return "IFOI_REQUEST_LAYER_TYPE";
	}

	protected RequestLayer() {
		super(null);
	}
}

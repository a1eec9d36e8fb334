package com.briravio.portal.map.layer;

import com.briravio.portal.data.source.DataSource;

public abstract class AbstractLayer implements Layer {

	private DataSource service;

	/**
	 * A null service makes handlers use their global data source.
	 */
	protected AbstractLayer(DataSource service) {
		this.service = service;
	}

	/**
	 * Returns the DataSource service which is used to access information contained in
	 * this layer, or null if the layer uses the global service.
	 */
	public DataSource getService() {
		return service;
	}
}

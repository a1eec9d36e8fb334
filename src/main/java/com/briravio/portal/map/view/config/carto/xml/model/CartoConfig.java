package com.briravio.portal.map.view.config.carto.xml.model;

/**
 * The map layers declared in cartoConf.xml, in file order.
 */
public class CartoConfig {

	private LayerConfig[] layers;

	public CartoConfig(LayerConfig[] layers) {
		this.layers = layers;
	}

	public LayerConfig[] getLayers() {
		return layers;
	}

	/**
	 * Returns the layer of that name, or null.
	 */
	public LayerConfig getLayer(String name) {
		for (int i = 0; i < layers.length; i++) {
			if (layers[i].getName().equals(name)) {
				return layers[i];
			}
		}
		return null;
	}
}

package com.briravio.portal.map.view.config.carto.xml.model;

import com.briravio.portal.lookandfeel.rule.dimension.Size;

/**
 * One map layer of cartoConf.xml: its name and its zoom levels, finest first.
 */
public class LayerConfig {

	private String name;

	private Size[] sizes;

	public LayerConfig(String name, Size[] sizes) {
		this.name = name;
		this.sizes = sizes;
	}

	public String getName() {
		return name;
	}

	public Size[] getSizes() {
		return sizes;
	}
}

package com.briravio.portal.map.view.stack.basic;

import com.briravio.portal.map.layer.Layer;

/**
 * Closes the SVG group opened by the BottomLayer of the same id.
 */
public class TopLayer implements Layer {

	private String id;

	public TopLayer(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getLayerType() {
		return BottomLayer.MARKER_LAYER_TYPE;
	}
}

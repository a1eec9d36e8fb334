package com.briravio.portal.map.view.stack.basic;

import com.briravio.portal.map.layer.Layer;

/**
 * Opens the SVG group named by its id; the layers up to the TopLayer of the same id are written
 * inside it.
 */
public class BottomLayer implements Layer {

	/**
	 * Layer type of the group markers, handled by DefaultLayer.
	 */
	public static final String MARKER_LAYER_TYPE = "MARKER_LAYER_TYPE";

	private String id;

	public BottomLayer(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getLayerType() {
		return MARKER_LAYER_TYPE;
	}
}

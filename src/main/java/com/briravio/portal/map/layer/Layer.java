package com.briravio.portal.map.layer;

/**
 * A map layer.
 */
public interface Layer {
	/**
	 * Returns the type of this layer
	 */
	String getLayerType();
}

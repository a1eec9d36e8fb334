/*
 * Geometry chosen by ConditionalGeometryFactory when the context is not ready; it adds nothing.
 */
package com.briravio.geometry.carto;

public class DefaultViewGeometry extends ViewGeometry {

	public DefaultViewGeometry(int width, int height, int top, int left, int refreshInterval, int viewWidth, int viewHeight) {
		super(width, height, top, left, refreshInterval, viewWidth, viewHeight);
	}

}

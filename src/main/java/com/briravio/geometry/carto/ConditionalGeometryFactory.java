/*
 * Picks the geometry class on each createGeometry call: ExtendedViewGeometry when the stored
 * context reports isReady, DefaultViewGeometry otherwise. Both receive the seven layout values
 * unchanged, and readiness is checked at creation time, not at construction.
 */
package com.briravio.geometry.carto;

import com.briravio.portal.PortalContext;
import com.briravio.geometry.Geometry;
import com.briravio.geometry.GeometryFactory;

/**
 * Chooses the geometry type depending on the context state.
 */
class ConditionalGeometryFactory extends GeometryFactory {

	private final PortalContext config;

	ConditionalGeometryFactory(PortalContext config) {
		super();
		this.config = config;
	}

	@Override
	public Geometry createGeometry(int width, int height, int top, int left, int refreshInterval, int viewWidth, int viewHeight) {
		return ((this.config.isReady()) ? new ExtendedViewGeometry(width, height, top, left, refreshInterval, viewWidth, viewHeight) : new DefaultViewGeometry(width, height, top, left, refreshInterval, viewWidth, viewHeight));
	}
}

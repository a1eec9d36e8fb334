/*
 * Looks up the portal context under PortalKeys.PORTAL_CONTEXT and builds a geometry through
 * GeometryFactory.create, using a ConditionalGeometryFactory over that same context. It stores
 * that geometry under GEOMETRY and a new TooltipStyle under LABEL_DECORATOR. Elapsed milliseconds
 * are logged at level 2 only when the current logger is enabled.
 */
package com.briravio.geometry.carto;

import b.a.d;
import b.a.e;
import b.a.f;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.logging.Logger;
import com.briravio.geometry.Geometry;
import com.briravio.geometry.GeometryFactory;

/**
 * Initializer which creates the map geometry and the tooltip style
 * and adds them to the context
 */
public class CartoParametrizer implements f {

	public CartoParametrizer() {
		super();
	}

	@Override
	public void a(e event) {
		d store = event.a();
		long start = System.currentTimeMillis();
		PortalContext ctx = (PortalContext) store.a(PortalKeys.PORTAL_CONTEXT);
		Geometry geometry = GeometryFactory.create(ctx, new ConditionalGeometryFactory(ctx));
		ctx.setAttribute(PortalKeys.GEOMETRY, geometry);
		ctx.setAttribute(PortalKeys.LABEL_DECORATOR, new TooltipStyle());
		if (Logger.currentLogger().isEnabled()) {
			Logger.currentLogger().logMessage(" Carto parametrizer in : " + (System.currentTimeMillis() - start) + " ms", 2);
		}
	}

}

/*
 * Groups the renderers for a route map, namely a CircleLayer, a RouteLayer, a PolygonRenderer and
 * a SmallPoiLayer, and hands them with the locator source to RendererRouter. The RouteLayer is
 * built with a null label decorator, unlike the others. setRouteModel forwards the controller to
 * the route layer.
 */
package com.briravio.l.route;

import com.briravio.carto.render.PolygonRenderer;
import com.briravio.carto.render.RendererRouter;
import com.briravio.portal.PortalContext;
import com.briravio.portal.config.Definitions;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.map.view.label.LabelDecorator;
import com.briravio.route.RouteController;

public class RouteOverlay extends RendererRouter
{
	protected String routeName ;
	protected RouteLayer routeLayer ;
	
	public RouteOverlay(
			Definitions definitions,
			String name,
			LocatorSource source,
			LabelDecorator context,
			PortalContext portalContext,
			ResourceProvider resourceProvider)
	{
		super(
			source,
			new CircleLayer(context,definitions,portalContext,resourceProvider),
			new RouteLayer(name,null,portalContext,resourceProvider),
			new PolygonRenderer(name,context,portalContext,resourceProvider),
			new SmallPoiLayer(context,definitions,portalContext,resourceProvider));
		routeName = name ;
		// The cast succeeds only while the inherited lineRenderer holds the RouteLayer passed to
		// the superclass above.
		routeLayer = (RouteLayer)lineRenderer ;
	}
	
	public void setRouteModel(RouteController controller)
	{
		if ( routeLayer != null )
		{
			routeLayer.setRouteModel(controller);
		}
	}
}

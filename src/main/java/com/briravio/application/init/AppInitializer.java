/*
 * Sets up the application when the hosting context starts, then finishes setup as a portal task.
 * initialize stores a RadiusProvider in the portal context, saves a new RouteOverlay in the
 * session under routeOverlayKey and registers itself with addTask. run, invoked with the portal
 * context, resizes the default map renderer, installs a viewport factory, changes map layers for
 * the "iti" styles and creates the PoiRouteController. run reads the overlay stored by initialize,
 * so initialize must come first.
 */
package com.briravio.application.init;

import host.context.ContextEvent;
import host.context.ContextListener;
import web.server.SessionStore;

import com.briravio.poifinder.PoiFinderKeys;
import com.briravio.poifinder.radius.RadiusProvider;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalTask;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.config.Definitions;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.rule.Evaluator;
import com.briravio.portal.lookandfeel.rule.PredicateSelector;
import com.briravio.portal.map.view.stack.basic.LayerQueue;
import com.briravio.portal.view.map.control.custom.NamedFilter;
import com.briravio.portal.map.view.stack.basic.BottomLayer;
import com.briravio.portal.map.view.stack.basic.TopLayer;
import com.briravio.portal.lookandfeel.rule.dimension.Size;
import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.map.view.label.LabelDecorator;
import com.briravio.portal.map.writer.layer.HeadersContainerHandler;
import com.briravio.route.PoiRouteController;
import com.briravio.route.RouteKeys;
import com.briravio.route.web.AppRouteListener;
import com.briravio.geometry.Geometry;
import com.briravio.geometry.RenderContext;
import com.briravio.geometry.ViewportFactory;
import com.briravio.l.route.RouteOverlay;
import com.briravio.logging.Logger;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

public class AppInitializer implements ContextListener, PortalTask
{
	@Override
	public void initialize (final ContextEvent context)
	{
		// Start time for the elapsed milliseconds logged at the end.
		long t0 = System.currentTimeMillis ();
		final SessionStore session = context.getStore ();
		final PortalContext c = (PortalContext) session.get (PortalKeys.PORTAL_CONTEXT);
		c.setAttribute (PoiFinderKeys.radiusKey, new RadiusProvider ());
		final ConfigPaths paths = (ConfigPaths) c.getAttribute (PortalKeys.CONFIG_PATHS);
		final LocatorSource queryProvider = c.getLocatorSource ();
		final String confDir = paths.getConfDir ();
		final Definitions defs = (Definitions) c.getAttribute (PortalKeys.STYLES);
		final LabelDecorator styles = (LabelDecorator) c.getAttribute (PortalKeys.LABEL_DECORATOR);
		final ResourceProvider rp = (ResourceProvider) c.getAttribute (PortalKeys.resourcesKey);
		// The overlay draws on the styles, config directory, locator source, label decorator,
		// context and resources gathered above.
		final RouteOverlay routeOverlay = new RouteOverlay (defs,confDir,queryProvider,styles,c,rp);
		session.setAttribute (PortalKeys.routeOverlayKey,routeOverlay);
// register this initializer as a portal task
		c.addTask (this);
		// The log message is built only when the current logger is enabled.
		if (Logger.currentLogger ().isEnabled ())
			Logger.currentLogger ().logMessage ("pepiniere app init in : " + (System.currentTimeMillis () - t0) + " ms",2);
	}

	@Override
	public void run (final PortalContext context)
	{
		final SessionStore session = (SessionStore) context.getAttribute (PortalKeys.SESSION_STORE);
		final Size [] sizes = (Size []) session.get (PortalKeys.sizesKey);
		final Map renders = (Map) session.get (PortalKeys.viewMapKey);
		final RenderContext cc = (RenderContext) renders.get (PortalKeys.defaultMapId);
		// Uses the last entry of sizes; with three sizes, that is the one at index 2. An empty
		// array leaves the renderer size unchanged.
		if (sizes.length != 0)
		{
			final Size size = sizes [sizes.length - 1];
			cc.getRenderer ().resize (size,false);
		}
		// The ProviderAdapter holds this context, so each handler it builds reads the route id
		// from it.
		final Factory vh = ViewportFactory.create (context,(Geometry) context.getAttribute (PortalKeys.GEOMETRY),new ProviderAdapter (context));
		context.setAttribute (PortalKeys.factoryKey,vh);
// layer control : clear the evaluators and add an "iti" filter to both custom lists
		final LayerQueue coreLayers = (LayerQueue) session.get (PortalKeys.LAYER_QUEUE);
		final LayerQueue extraLayers = (LayerQueue) session.get (PortalKeys.USER_QUEUE);
		for (Enumeration e = Collections.enumeration (coreLayers.getLayers ()); e.hasMoreElements ();)
		{
			// Every element is cast to PredicateSelector, so the core list must contain only that
			// type.
			final PredicateSelector ps = (PredicateSelector) e.nextElement ();
			if (ps instanceof HeadersContainerHandler)
				((HeadersContainerHandler) ps).setEvaluator ((Evaluator) null);
		}
		// The user queue may be absent; null skips both its loop and its "iti" filter.
		if (extraLayers != null) for (Enumeration e = Collections.enumeration (extraLayers.getLayers ()); e.hasMoreElements ();)
		{
			final PredicateSelector ps = (PredicateSelector) e.nextElement ();
			if (ps instanceof HeadersContainerHandler)
				((HeadersContainerHandler) ps).setEvaluator ((Evaluator) null);
		}
		coreLayers.add (new NamedFilter ("iti"));
		if (extraLayers != null)
			extraLayers.add (new NamedFilter ("iti"));
// layer styling : replace layers 4 and 8 with "iti" styles
		final Layer [] all = cc.getHandler ().getLayers ();
		// The array returned by getLayers must have at least nine entries for these writes.
		all [4] = new BottomLayer ("iti");
		all [8] = new TopLayer ("iti");
		// The handler is emptied and then refilled from the edited array.
		cc.getHandler ().clear ();
		cc.getHandler ().addAll (all);
// prepare & inject routing service
		final LocatorSource source = context.getLocatorSource ();
		final ConfigPaths paths = (ConfigPaths) context.getAttribute (PortalKeys.CONFIG_PATHS);
		final Locale locale = (Locale) session.get (PortalKeys.LOCALE);
		final Map collectedData = (Map) session.get (PortalKeys.CACHE_SIZES);
		// Built from the context, session, config paths, locator source, locale and cached sizes
		// read just above.
		final PoiRouteController poiRouteController = new PoiRouteController (context,session,paths,source,locale,collectedData);
		session.setAttribute (RouteKeys.COMPONENT_KEY,poiRouteController);
		// The listener is attached after the controller is stored in the session under
		// RouteKeys.COMPONENT_KEY.
		poiRouteController.addRouteListener (new AppRouteListener (session));
		((RouteOverlay) session.get (PortalKeys.routeOverlayKey)).setRouteModel (poiRouteController);
	}
}

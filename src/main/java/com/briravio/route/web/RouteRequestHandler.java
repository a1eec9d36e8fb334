/*
 * Serves a route request for a session: it reuses or creates the session's route controller, sets
 * guidance from the request, loads the route named by the "id" parameter, refreshes the page and
 * renders the list URL for that route. A non-empty "ready" parameter additionally creates a
 * ReadyNotifier with the page messenger and task queue after rendering.
 */
package com.briravio.route.web;

import com.briravio.navigation.PageUpdater;
import com.briravio.portal.CategoryFilterBuilder;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.launch.Messenger;
import com.briravio.portal.launch.ReadyNotifier;
import com.briravio.geometry.RenderContext;
import com.briravio.render.servlet.PageServlet;
import com.briravio.route.PoiRouteController;
import com.briravio.route.RouteController;
import com.briravio.route.RouteKeys;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

public class RouteRequestHandler extends PageServlet {

  protected String handleRoute(final Request request) {
    SessionStore store = getSessionStore();
    PortalContext context = (PortalContext)store.get(PortalKeys.PORTAL_CONTEXT);
    Map views = (Map)store.get(PortalKeys.viewMapKey);
    RenderContext root = (RenderContext)views.get(PortalKeys.defaultMapId);
    RouteController routeController = (RouteController)store.get(RouteKeys.COMPONENT_KEY);
    // The controller is created once per session and stored under COMPONENT_KEY, so later requests
    // reuse it with its loaded route; the app listener is added only on creation.
    if(routeController == null) {
      ConfigPaths paths = (ConfigPaths)context.getAttribute(PortalKeys.CONFIG_PATHS);
      Locale locale = (Locale)store.get(PortalKeys.LOCALE);
      Map cacheSizes = (Map)store.get(PortalKeys.CACHE_SIZES);
      routeController = new PoiRouteController(context, store, paths, context.getLocatorSource(), locale, cacheSizes);
      store.setAttribute(RouteKeys.COMPONENT_KEY, routeController);
      routeController.addRouteListener(new AppRouteListener(store));
    }

    handleRequest(request, routeController);

    String routeId = request.getParameter("id");
    String zoomTo = request.getParameter("snap");
    // Snap is true when "snap" is present and non-empty, e.g. snap=1 gives true and snap= gives
    // false; the guidance argument comes from isGuidanceEnabled.
    routeController.load(context, routeId, (zoomTo != null ? zoomTo.length() > 0 : false), isGuidanceEnabled());
    PageUpdater pageUpdater = new PageUpdater();
    pageUpdater.update(context, root, routeId, routeController, true, new CategoryFilterBuilder().buildFilter(context));
    return buildRouteUrl(routeId);
  }

  /**
   * The id is appended as is, with the current milliseconds as TS, e.g. id r7 at time 1000 gives
   * getMapIFoiList?zoomType=0&IFOI_ID=r7&TS=1000.
   */
  protected String buildRouteUrl(final String routeId) {    
    StringBuffer uri = new StringBuffer();
    uri.append("getMapIFoiList?");
    
    uri.append("zoomType=0");

    uri.append("&IFOI_ID=");
    uri.append(routeId);
    uri.append("&TS=");
    uri.append(System.currentTimeMillis());
    
    return uri.toString();
  }

  @Override
  protected void handleRequest(final Request request, final Response response) throws IOException {
    super.render(request, response, handleRoute(request), false);
    PortalContext context = (PortalContext)getSessionStore().get(PortalKeys.PORTAL_CONTEXT);
    String requestedId = request.getParameter("ready");
    if((requestedId != null) && (requestedId.length() > 0)) {
      Messenger pageMessenger = (Messenger)context.getAttribute(PortalKeys.MESSENGER);
      new ReadyNotifier(pageMessenger, context.getTaskQueue());
    }
  }

  protected void handleRequest(final Request request, final RouteController routeController) {
    String guidanceArrow = request.getParameter("guidanceArrow");
    // Guidance is on only for the exact value "true"; a missing parameter, the literal "null" or
    // any other value turns it off.
    if((guidanceArrow != null) && !guidanceArrow.equals("null")) {
      routeController.setGuidanceEnabled(guidanceArrow.equals("true"));
    }
    else {
      routeController.setGuidanceEnabled(false);
    }
  }

  protected boolean isGuidanceEnabled() {
    return true;
  }
}

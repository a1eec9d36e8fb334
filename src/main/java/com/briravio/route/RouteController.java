/*
 * Contract for loading a route by id into a portal context and exposing it as a locator source,
 * with guidance toggling and route and status listener registration.
 */
package com.briravio.route;

import com.briravio.portal.PortalContext;
import com.briravio.portal.data.source.LocatorSource;

public interface RouteController {
  void addRouteListener(RouteListener listener);

  void addStatusListener(StatusListener listener);

  void load(PortalContext context, String routeId, boolean snapLocation, boolean guidanceEnabled);

  void setGuidanceEnabled(boolean enabled);

  LocatorSource getRoute();

  void removeRouteListener(RouteListener listener);

  void removeStatusListener(StatusListener listener);

  String getRouteId();

  boolean isRouteActive();

}

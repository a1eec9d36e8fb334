/*
 * Passes each route update to the session's map view builder as its default point, ignoring
 * updates when none was stored.
 */
package com.briravio.route.web;

import com.briravio.application.ContextKeys;
import com.briravio.application.MapViewBuilder;
import com.briravio.portal.node.Document;
import com.briravio.route.RouteListener;

import web.server.SessionStore;

public class AppRouteListener implements RouteListener {
  
  private MapViewBuilder appRouteListener = null;

  public AppRouteListener(final SessionStore store) {
    // Read once here, so a builder stored in the session later is not seen.
    appRouteListener = (MapViewBuilder)store.get(ContextKeys.appStateKey);
  }

  @Override
  public void onRouteUpdated(Document route) {
    if(appRouteListener != null) {
      appRouteListener.setDefaultPoint(route);
    }
  }
}

/*
 * Control contract for a component that follows a route document within a distance limit.
 */
package com.briravio.route;

import com.briravio.portal.node.Document;

public interface RouteWatcher {
  void setRoute(Document documentWrapper);

  void setMaxDistance(float val);

  void start();

  void stop();

  void reset();

  boolean isStarted();
}

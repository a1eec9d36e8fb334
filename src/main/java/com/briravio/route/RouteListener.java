/*
 * Callback told of a new target document, which may be null.
 */
package com.briravio.route;

import com.briravio.portal.node.Document;

public interface RouteListener {
  void onRouteUpdated(Document route);
}

/*
 * When the POI finder reports the tracked POI, notifies route listeners with null, marks the arrow
 * listener triggered and sets the controller's route inactive.
 */
package com.briravio.route;

import com.briravio.poifinder.PoiListener;

class RouteDepartureListener implements PoiListener {
  final PoiRouteController outer;

  RouteDepartureListener(final PoiRouteController outer) {
    this.outer = outer;
  }

  @Override
  public void onPoiChanged(String id) {
    if(id.compareTo(outer.currentPoiId) == 0) {
      outer.notifyRouteListeners(null);
      if(outer.arrowPoint != null) {
        outer.arrowPoint.setTriggered(true);
      }
      outer.routeActive = false;
    } 
  }
}

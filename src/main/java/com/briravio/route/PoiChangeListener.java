/*
 * Stops the controller's route watcher when the POI finder reports a change to the currently
 * tracked POI.
 */
package com.briravio.route;

import com.briravio.poifinder.PoiListener;

class PoiChangeListener implements PoiListener {
  final PoiRouteController outer;

  PoiChangeListener(final PoiRouteController outer) {
    this.outer = outer;
  }

  @Override
  public void onPoiChanged(String id) {
    if(id.equals(outer.currentPoiId)) {
      outer.routeWatcher.stop();
    }
  }
}

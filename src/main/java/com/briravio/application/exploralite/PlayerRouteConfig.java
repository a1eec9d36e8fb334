/*
 * Web app description tied to one player. Its getListener returns listeners by their insertion
 * index.
 */
package com.briravio.application.exploralite;

import com.briravio.container.conf.WebApp;

class PlayerRouteConfig extends WebApp {

  final APlayerImpl player;
  
  PlayerRouteConfig(APlayerImpl player) {
    this.player = player;
  }

  @Override
  public b.a.f getListener(int i) {
    return (b.a.f) listeners.get(i);
  }

}

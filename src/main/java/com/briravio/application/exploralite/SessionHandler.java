/*
 * Application session for the portal. Its newDispatcher returns a NavigationListener bound to this
 * session, so home-page navigation goes through the player's pageChanger.
 */
package com.briravio.application.exploralite;

import com.briravio.application.exploralite.app.ExploraliteApp;
import com.briravio.locale.html.HomePageHandler;

class SessionHandler extends ExploraliteApp {

  final PlayerPortalHandler handler;

  SessionHandler(PlayerPortalHandler PlayerPortalHandler) {
    this.handler = PlayerPortalHandler;
  }

  @Override
  protected HomePageHandler newDispatcher() {
    return new NavigationListener(this);
  }

}

/*
 * Resolves home-page navigation by handing each requested URL to the player's shared static
 * pageChanger.
 */
package com.briravio.application.exploralite;

import com.briravio.android.webpage.HomePageResolver;

class NavigationListener extends HomePageResolver {

  final SessionHandler parent;

  NavigationListener(SessionHandler parent) {
    this.parent = parent;
  }

  @Override
  protected void openPage(String url) {
    APlayerImpl.pageChanger.go(url);
  }

}

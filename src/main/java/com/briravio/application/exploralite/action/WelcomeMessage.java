/*
 * Model for WelcomePageRenderer: message fills the page paragraph; owner is the WelcomeAction that
 * built it.
 */
package com.briravio.application.exploralite.action;

import com.briravio.portal.data.PortalSource;

public class WelcomeMessage implements PortalSource {
    public String message;
    final WelcomeAction owner;

    public WelcomeMessage(WelcomeAction wm, String s) {
        this.owner = wm;
        this.message = s;
    }
}

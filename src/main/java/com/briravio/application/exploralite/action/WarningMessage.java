/*
 * Model for WarningPageRenderer: message fills the page paragraph; owner is the WarningAction that
 * built it.
 */
package com.briravio.application.exploralite.action;

import com.briravio.portal.data.PortalSource;

public class WarningMessage implements PortalSource {
    public String message;
    final WarningAction owner;

    public WarningMessage(WarningAction wm, String s) {
        this.owner = wm;
        this.message = s;
    }
}

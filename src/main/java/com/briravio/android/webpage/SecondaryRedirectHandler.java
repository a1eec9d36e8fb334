/*
 * Renders a transition as an empty HTML page. It then hands the target URL to the page changer of
 * the PlayerHost found in the session store's portal context. The URL history argument is passed
 * in but does not affect the navigation.
 */
package com.briravio.android.webpage;

import com.briravio.android.APlayer;
import com.briravio.android.PlayerHost;
import com.briravio.application.TransitionPage;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.history.UrlHistory;

import java.io.IOException;

/**
 * Event handler page to display a redirect page
 */
public class SecondaryRedirectHandler
extends TransitionPage {
    @Override
    public void writeTransitionPage (web.server.SessionStore attrs,
                                     web.server.http.Response response,
                                     ErrorPageRenderer renderer,
                                     UrlHistory history,
                                     String url)
    throws IOException {
        renderer.writeHtml (response, "");
        // This cast chain requires the session store to carry a PortalContext whose PLAYER_HOST
        // attribute is a PlayerHost.
        PlayerHost host = ( PlayerHost ) ( (PortalContext) attrs.a (PortalKeys.PORTAL_CONTEXT)).getAttribute (APlayer.PLAYER_HOST);
        host.getChanger().go (url);
    }
}

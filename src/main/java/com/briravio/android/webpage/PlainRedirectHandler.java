/*
 * Writes an empty HTML page to the response. It then reads the PlayerHost from the portal context
 * held in the session store and makes that host's page changer load the target URL, so navigation
 * happens in the player rather than through the HTTP reply.
 */
package com.briravio.android.webpage;

import com.briravio.android.APlayer;
import com.briravio.android.PlayerHost;
import com.briravio.application.TimestampRedirectHandler;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;

import java.io.IOException;

/**
 * Event handler page to display a redirect page
 */
public class PlainRedirectHandler
extends TimestampRedirectHandler {
    @Override
    public void writeRedirectPage (web.server.SessionStore attrs,
                                   web.server.http.Response response,
                                   ErrorPageRenderer renderer,
                                   String url)
    throws IOException {
        renderer.writeHtml (response, "");
        // The session store must hold a PortalContext under PORTAL_CONTEXT, and that context must
        // hold a PlayerHost, or this line fails.
        PlayerHost host = ( PlayerHost ) ( (PortalContext) attrs.a (PortalKeys.PORTAL_CONTEXT)).getAttribute (APlayer.PLAYER_HOST);
        host.getChanger().go (url);
    }
}

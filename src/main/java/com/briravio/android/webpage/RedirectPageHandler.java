/*
 * Handles a redirect by writing an empty HTML page to the response. It then looks up the
 * PlayerHost through the portal context in the session store and has its page changer load the
 * URL. The request and configuration arguments play no part in choosing where to go.
 */
package com.briravio.android.webpage;

import com.briravio.android.APlayer;
import com.briravio.android.PlayerHost;
import com.briravio.application.GuestCredentialProvider;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;

import java.io.IOException;

/**
 * Event handler page to display a redirect page
 */
public class RedirectPageHandler
extends GuestCredentialProvider {
    @Override
    public void redirectTo (web.server.http.Request request,
                            web.server.http.Response response,
                            web.server.SessionStore attrs,
                            ErrorPageRenderer renderer,
                            ConfigPaths config,
                            String url)
    throws IOException {
        renderer.writeHtml (response, "");
        // The target is reached through the host's changer, so the empty page written just before
        // is all the response carries.
        PlayerHost host = (PlayerHost) ((PortalContext) attrs.a (PortalKeys.PORTAL_CONTEXT)).getAttribute (APlayer.PLAYER_HOST);
        host.getChanger().go (url);
    }
}

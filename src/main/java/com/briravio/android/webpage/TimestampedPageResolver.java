package com.briravio.android.webpage;

import com.briravio.android.APlayer;
import com.briravio.android.JSPageChanger;
import com.briravio.android.PlayerHost;
import com.briravio.locale.html.DelayedRedirectUrl;
import com.briravio.locale.html.RedirectUrl;
import com.briravio.portal.PortalContext;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;
import com.briravio.portal.data.PortalSource;

import java.util.Date;

/**
 * Works out a redirect target and sends it to the player's page changer. The URL comes from the
 * source if it is a RedirectUrl, or else from the parameters unless they are flagged; with
 * neither, "getHomePage" is used. When a timestamp is wanted, or no URL was found, "TS=" plus the
 * current milliseconds is appended after "?" or "&", so "home" becomes "home?TS=12345" and "p?a=1"
 * becomes "p?a=1&TS=12345". In delayed mode the URL must be a DelayedRedirectUrl: a PageGoTask is
 * posted to the UI handler with its delay, and its message is returned as an HTML body. Otherwise
 * the page changes at once and the content is empty.
 */
public class TimestampedPageResolver
implements Factory {
    private boolean delayed;

    public TimestampedPageResolver (boolean delayed) {
        this.delayed = delayed;
    }

    @Override
    public Result create (PortalSource fw,
                          Token token) {
        Parameters param = (Parameters) token;
        // 1. locate the url
        RedirectUrl url = null;
        if (fw instanceof RedirectUrl) {
            url = (RedirectUrl) fw;
        } else if (token != null && token instanceof Parameters && ! param.isFlagged()) {
            url = (RedirectUrl) param.getValueOfType ( RedirectUrl.class);
        }
        // 2. locate the page name
        String pageName = null;
        boolean needTimestamp = true;
        if (url != null) {
            pageName = url.url;
            needTimestamp = url.appendTimestamp;
        } else {
            pageName = "getHomePage";
        }
        // add a timestamp to the URL
        if (needTimestamp && pageName != null) {
            boolean hasParams = (pageName.indexOf ('?') == -1 ? false : true);
            pageName += (hasParams ? "&" : "?");
            pageName += "TS=";
            pageName += (new Date()).getTime();
        }
        // get the page changer
        PortalContext portalContext = (PortalContext) param.getValueOfType ( PortalContext.class );
        PlayerHost host = (PlayerHost) portalContext.getAttribute (APlayer.PLAYER_HOST);
        // 3. perform a redirect, or do nothing
        JSPageChanger changer = host.getChanger();
        Result fw2 = null;
        if (delayed) {
            // schedule a redirect
            DelayedRedirectUrl url2 = (DelayedRedirectUrl) url;
            changer.getUIHandler().postDelayed (new PageGoTask (this, changer, pageName),
                                                url2.delaySeconds);
            // return a fake result
            fw2 = new NamedDescriptor ( "<html><head/><body>" + url2.message + "</body></html>",
                                        fw);
        } else if (pageName != null) {
            changer.go (pageName);
            fw2 = new NamedDescriptor ( "", fw);
        } else {
            fw2 = new NamedDescriptor ( "<html/>", fw);
        }

        return fw2;
    }
}

/*
 * Controller that finishes portal startup once the base reports ready. It points the login
 * redirect at the warning page, sets the portal locale from the language resource and config
 * folder, logs in, starts the portal, and marks Player as initialized.
 */
package com.briravio.exploralite.Tapon;

import java.util.Locale;

import com.briravio.android.ControllerBase;
import com.briravio.application.quizz.PageBuilder;
import com.briravio.exploralite.ssklondikeFR.R;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.launch.ConfiguredPortalBootstrap;

import web.server.SessionStore;

class WarningStartupTask extends ControllerBase {

    WarningStartupTask(Player p) {
        player=p;
    }

    @Override
    protected void onReady2() {
        PageBuilder.loginRedirectUrl = "getWarning";
        SessionStore rm = Player.resourceManager.getStore();
        // The portal context and its config paths must already be in the store, or these lines
        // throw NullPointerException.
        PortalContext ctx=(PortalContext)rm.get(PortalKeys.PORTAL_CONTEXT);
        ConfigPaths paths=(ConfigPaths)ctx.getAttribute(PortalKeys.CONFIG_PATHS);
        Locale l=new Locale(player.getString(R.string.lang));
        ConfiguredPortalBootstrap.configureLocale(rm, l, paths.getConfDir());
        ctx.login("1", "1", null);
        ctx.start();
        Player.initialized = true;
        // The base handler runs last, after the portal has started and the flag is set.
        super.onReady2();
    }

    final Player player;
    
    
}

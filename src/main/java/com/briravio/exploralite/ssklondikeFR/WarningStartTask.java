package com.briravio.exploralite.ssklondikeFR;

import web.server.SessionStore;

import com.briravio.android.ControllerBase;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.launch.ConfiguredPortalBootstrap;

import java.util.Locale;

class WarningStartTask extends ControllerBase
{
    final Player player;

    WarningStartTask(final Player player)
    {
        this.player = player;
    }

    @Override
    protected void onReady2()
    {
        // Login redirects go to the warning page. This is set before the portal start below.
        com.briravio.application.quizz.PageBuilder.loginRedirectUrl = "getWarning";

        // The session store must already hold a portal context with config paths, or the lookups
        // below throw.
        SessionStore lSessionStore = (SessionStore)Player.svgLoader.getSource();
        PortalContext portalContext = (PortalContext)lSessionStore.get(PortalKeys.PORTAL_CONTEXT);
        // The locale is configured before login and start so that the started portal uses the
        // app language.
        ConfigPaths lConfigPaths = (ConfigPaths)portalContext.getAttribute(PortalKeys.CONFIG_PATHS);

        // prise en compte de la langue
        ConfiguredPortalBootstrap
                .configureLocale(lSessionStore, new Locale(player.getString(R.string.lang)), lConfigPaths.getConfDir());

        portalContext.login("1", "1", null);

        portalContext.start();

        // The running flag is set only after the start, just before the base handler runs.
        Player.isRunning = true;

        super.onReady2();
    }

}

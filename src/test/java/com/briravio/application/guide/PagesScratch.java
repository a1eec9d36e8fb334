package com.briravio.application.guide;

import android.os.Bundle;
import android.os.Environment;

import com.briravio.android.APlayer;
import com.briravio.android.LauncherConfig;
import com.briravio.android.StringCallback;
import com.briravio.exploralite.ssklondikeFR.Player;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagesScratch {

    static String get(String path) {
        final String[] r = new String[1];
        APlayer.svgLoader.registerOnce("GET /Cam/" + path + " HTTP/1.1", new StringCallback() {
            public void onResult(String text) { r[0] = text; }
        });
        return r[0];
    }

    @Test
    public void run() throws Exception {
        com.briravio.logging.Logger.setCurrent(new com.briravio.logging.Logger(Boolean.getBoolean("log"), 0, System.out));
        File content = new File(System.getProperty("java.io.tmpdir"), "pages-scratch/ssklondike");
        if (!content.exists()) {
            content.getParentFile().mkdirs();
            Runtime.getRuntime().exec(new String[] {"cp", "-r", new File("content").getAbsolutePath(), content.getPath()}).waitFor();
        }
        Player player = Robolectric.buildActivity(Player.class).get();
        Bundle extras = new Bundle();
        extras.putString("appName", "ssklondike");
        extras.putString("appData", content.getPath());
        APlayer.settings = new LauncherConfig();
        APlayer.settings.load(extras);
        System.out.println("server: " + player.getMapView());
        web.server.SessionStore store = (web.server.SessionStore) APlayer.svgLoader.getSource();
        com.briravio.portal.PortalContext ctx = (com.briravio.portal.PortalContext) store.get(com.briravio.portal.PortalKeys.PORTAL_CONTEXT);
        com.briravio.portal.ConfigPaths paths = (com.briravio.portal.ConfigPaths) ctx.getAttribute(com.briravio.portal.PortalKeys.CONFIG_PATHS);
        com.briravio.portal.launch.ConfiguredPortalBootstrap.configureLocale(store, new java.util.Locale("FR"), paths.getLfDir());
        ctx.login("1", "1", null);
        try { ctx.start(); } catch (Throwable t) { t.printStackTrace(System.out); }
        Thread.sleep(2000);
        String[] pages = System.getProperty("pages", "index").split(",");
        for (int i = 0; i < pages.length; i++) {
            System.out.println("===== " + pages[i]);
            try {
                System.out.println(get(pages[i]));
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
        }
    }
}

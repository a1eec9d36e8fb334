package com.briravio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The page's glesSync bridge (GLViewSync) placing, showing and hiding the native map view.
 */
@RunWith(RobolectricTestRunner.class)
public class GLViewSyncTest {

    /** A player with the GL map bridge on (APlayer leaves it off). */
    public static class GlPlayer extends APlayer {
        @Override
        protected boolean isGlEnabled() {
            return true;
        }
        protected int getGpsMessageId() { return 0; }
        protected Class getVideoActivityClass() { return null; }
        protected int getProgressBarId() { return 0; }
        protected int getLayoutId() { return 0; }
        protected String getWelcomeRequest() { return null; }
    }

    @After
    public void release() {
        APlayer.settings = null;
        APlayer.sessionManager = null;
        APlayer.glViewSync = null;
    }

    @Test
    public void pageShowsThenHidesTheMapView() {
        GlPlayer player = Robolectric.buildActivity(GlPlayer.class).get();
        Bundle extras = new Bundle();
        extras.putString("appName", "ssklondike");
        extras.putString("appData", player.getFilesDir().getPath());
        APlayer.settings = new LauncherConfig();
        APlayer.settings.load(extras);
        APlayer.sessionManager = new LocationServiceImpl();
        player.webView = new WebView(player);
        player.setupWebView(player.webView);
        player.showInitialPage();

        // what the map page's fglesSync() does: glesSync.setValues(true, "map", w, h, left, top)
        APlayer.glViewSync.setValues(true, "map", 300, 200, 10, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(View.VISIBLE, player.glView.getVisibility());
        assertEquals(300, player.glView.getLayoutParams().width);
        assertTrue(player.mapRenderer.doesRender());

        // fglesHide() when the page unloads
        APlayer.glViewSync.hide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(View.GONE, player.glView.getVisibility());
        assertFalse(player.mapRenderer.doesRender());
    }
}

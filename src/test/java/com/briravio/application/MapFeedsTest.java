package com.briravio.application;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briravio.android.APlayer;
import com.briravio.android.gles.GlesMapRenderer;
import com.briravio.portal.PortalKeys;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The map pages and the SVG feeds the native map asks for, through the player started on the sample
 * content with its positions replayed.
 */
@RunWith(RobolectricTestRunner.class)
public class MapFeedsTest {

    @Before
    public void startReplaying() throws Exception {
        PlayerRun.startReplaying();
    }

    @Test
    public void poiMapPageAsksForItsFeedAndTheFeedDrawsThePoi() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream said = new ByteArrayOutputStream();
        System.setOut(new PrintStream(said, true));
        try {
            has(PlayerRun.open("getMapIFoi?id=4-fontaine"), "<body id=\"root\" onload=\"fglesSync();");
        } finally {
            System.setOut(out);
        }
        has(said.toString(), "asking UMAPxxcm.svg?MVD_ID=" + ContextKeys.userKey);
        String feed = PlayerRun.open("cm.svg?MVD_ID=" + ContextKeys.userKey);
        has(feed, "<g id='ifoi'><use x='");
        has(feed, "xlink:href='#4' onclick='tt:4-fontaine'/></g>");
    }

    @Test
    public void mapPageOpensTheGlMapOnTheReplayedPositions() throws Exception {
        PlayerRun.open("getMapIFoi?id=4-tour");
        Field field = APlayer.class.getDeclaredField("mapRenderer");
        field.setAccessible(true);
        Field fix = GlesMapRenderer.class.getDeclaredField("_gpsReceivedOnce");
        fix.setAccessible(true);
        GlesMapRenderer map = null;
        for (long t = 0; (map == null || !fix.getBoolean(map)) && t < PlayerRun.WAIT_MS; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            map = (GlesMapRenderer) field.get(PlayerRun.player);
            Thread.sleep(50);
        }
        assertTrue(map != null && fix.getBoolean(map));
    }

    @Test
    public void userFeedDrawsTheReplayedPosition() throws Exception {
        String feed = PlayerRun.open("u.svg?MVD_ID=" + PortalKeys.USER_CANVAS);
        // the user canvas keeps degrees (size 1): the replayed fix near (2.70, 48.405), logged in as "1"
        has(feed, "<g id='pc1' transform='translate(3,48)");
        has(feed, "cam:fix='1'");
        // the proxy element's attributes stand apart
        has(feed, ")' cam:fix='1' cam:speed='");
    }

    static void has(String page, String text) {
        assertTrue(page, page != null && page.contains(text));
    }
}

package com.briravio.application;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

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

    static void has(String page, String text) {
        assertTrue(page, page != null && page.contains(text));
    }
}

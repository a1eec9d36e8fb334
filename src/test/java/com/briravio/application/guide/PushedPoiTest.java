package com.briravio.application.guide;

import static org.junit.Assert.assertTrue;

import com.briravio.application.PlayerRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The push: the player replaying its track, with a route chosen, opens the page of a stop near the
 * user by itself, and the last pushed page is then found again.
 */
@RunWith(RobolectricTestRunner.class)
public class PushedPoiTest {

    static final String POI_PAGE = "http://localhost:55000/Cam/getInfoFoi?id=4-";

    @Test
    public void aStopOfTheChosenRouteIsPushedThenGivenAsTheLastOne() throws Exception {
        PlayerRun.startReplaying();
        String page = PlayerRun.open("selectRoute?id=3-chateau");
        String pushed = null;
        String last = null;
        for (int i = 0; i < 60 && last == null; i++) {
            page = PlayerRun.open("getLastPushedPoi");
            if (page.contains("&pushed=true")) {
                pushed = page;
            } else if (pushed != null && page.startsWith(POI_PAGE)) {
                last = page;
            }
        }
        // the pushed page plays the push sound as it is made, so it is the POI page, not an error page
        assertTrue(pushed, pushed != null && pushed.contains("<div id=\"titlePoi\"><p class=\"scrollText\">La "));
        assertTrue(page, last != null);
    }
}

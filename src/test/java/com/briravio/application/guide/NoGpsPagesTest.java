package com.briravio.application.guide;

import static org.junit.Assert.assertTrue;

import com.briravio.application.PlayerRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pages asked before anything is set up: the player started with positions to replay from a
 * file that is gone (the locator stays inactive), and no route chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class NoGpsPagesTest {

    @Before
    public void startWithoutPositions() throws Exception {
        PlayerRun.startWithoutPositionFile();
    }

    @Test
    public void aroundMeWithoutGpsSaysSo() throws Exception {
        has(PlayerRun.open("getAround"), "Votre position n'est pas encore connue.");
    }

    @Test
    public void routePoisWithoutRouteAskForOne() throws Exception {
        has(PlayerRun.open("getRoutePOIs"), "<p>Choisissez d'abord un parcours.</p>");
    }

    static void has(String page, String text) {
        assertTrue(page, page != null && page.contains(text));
    }
}

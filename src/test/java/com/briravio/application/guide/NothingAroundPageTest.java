package com.briravio.application.guide;

import static org.junit.Assert.assertTrue;

import com.briravio.application.PlayerRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The around-me page with a GPS fix but no POI in the radius: the player replaying its positions,
 * with an around-me radius of 0.
 */
@RunWith(RobolectricTestRunner.class)
public class NothingAroundPageTest {

    @Test
    public void aroundMeWithNothingInTheRadiusSaysSo() throws Exception {
        PlayerRun.startReplaying("AroundMeRequestRadius=0");
        String page = PlayerRun.open("getAround");
        assertTrue(page, page != null && page.contains("Aucun lieu à découvrir près de vous pour le moment."));
    }
}

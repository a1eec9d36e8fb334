package com.briravio.exploralite.ssklondikeFR;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.briravio.android.APlayer;
import com.briravio.application.PlayerRun;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The player on the sample content: its start reaches the welcome page in the WebView, and a page
 * change through the page-changer bridge loads the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * One test for both jobs: the player's controller and server are statics that outlive the
     * activity, as on a device, so a second start in the same run takes the resume path.
     */
    @Test
    public void startShowsWelcomePageThenPageChangerLoadsNextPage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File app = new File(Environment.getExternalStorageDirectory(), "wpd/ssklondike");
        PlayerRun.copy(new File("content"), app);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Player.class);
        intent.putExtra("appName", "ssklondike");
        intent.putExtra("appData", app.getPath());
        Player player = Robolectric.buildActivity(Player.class, intent).setup().get();

        ShadowWebView.LoadDataWithBaseURL welcome = waitForPage(player, "getWelcomePage");
        assertNotNull(welcome);
        assertTrue(welcome.baseUrl.endsWith("getWelcomePage?language=FR"));

        APlayer.pageChanger.go("getWarning");
        ShadowWebView.LoadDataWithBaseURL next = waitForPage(player, "getWarning");
        assertNotNull(next);
    }

    private static ShadowWebView.LoadDataWithBaseURL waitForPage(Player player, String page) throws InterruptedException {
        for (int wait = 0; wait < 1200; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = PlayerRun.findWebView(player.getWindow().getDecorView());
            ShadowWebView.LoadDataWithBaseURL data = webView == null ? null : shadowOf(webView).getLastLoadDataWithBaseURL();
            if (data != null && data.baseUrl.indexOf(page) != -1) {
                return data;
            }
            Thread.sleep(50);
        }
        return null;
    }
}

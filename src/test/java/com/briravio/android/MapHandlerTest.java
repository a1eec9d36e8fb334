package com.briravio.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import b.a.d;

import com.briravio.android.gles.ThreadedRequestFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The map messages of the pages (UMAP...) as the player's controller handles them: the feed is
 * requested from the web app and its SVG handed to the host, which gives it to the map renderer.
 */
@RunWith(RobolectricTestRunner.class)
public class MapHandlerTest {

    private volatile String status;

    private float[] viewport;

    /** The web app: answers every SVG request with an SVG naming the URL asked. */
    private final ListenerRegistry2 webApp = new ListenerRegistry2() {
        public d getSource() { return null; }
        public void register(String path, StringCallback listener) { }
        public void unregister(String url, StringCallback listener) { listener.onResult("<svg id='" + url + "'/>"); }
        public void registerOnce(String path, StringCallback listener) { }
    };

    private final HostContext host = new HostContext() {
        public LauncherConfig getConfig() { return null; }
        public String getParameter(String name, String name2, boolean b) { return null; }
        public void setViewport(float xmin, float ymin, float xmax, float ymax, float phyWidth, float phyHeight) {
            viewport = new float[] { xmin, ymin, xmax, ymax, phyWidth, phyHeight };
        }
        public void setZoom(int i) { }
        public void setStatus(String message) { status = message; }
        public void close() { }
        public void openUrl(String link) { }
        public ServerPingThread getMapView() { return null; }
        public Object getSystemService(String name) { return null; }
    };

    private String send(String message) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        new ThreadedRequestFactory(webApp, "/Cam/");
        ControllerBase controller = new ControllerBase();
        controller.initialize(host, context);
        controller.sendMapMessage(message);
        for (int t = 0; status == null && t < 100; t++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return status;
    }

    @Test
    public void mapMessageRequestsTheFeedAndHandsItsSvgToTheHost() throws Exception {
        assertEquals("<svg id='/Cam/cm.svg?MVD_ID=C1'/>", send("UMAPxxcm.svg?MVD_ID=C1"));
        assertEquals(null, viewport);
    }

    @Test
    public void sizedMapMessageSetsTheViewportScaledByTheZoom() throws Exception {
        assertEquals("<svg id='/Cam/u.svg?MVD_ID=C1'/>", send("UMAP10x20x30x40x2x2xxu.svg?MVD_ID=C1"));
        assertArrayEquals(new float[] { 5, 15, 10, 20, 2, 2 }, viewport, 0f);
    }
}

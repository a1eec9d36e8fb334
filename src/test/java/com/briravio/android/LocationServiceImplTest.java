package com.briravio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.briravio.portal.userlocator.PositionHistory;
import com.briravio.portal.userlocator.gps.GPSPosition;
import com.briravio.portal.userlocator.gps.GpsLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceImplTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private LocationServiceImpl service;

    private final float[] update = new float[3];

    private final CountDownLatch updated = new CountDownLatch(1);

    @After
    public void dispose() {
        if (service != null) service.dispose();
    }

    /** Starts the service on appData with conf/geo.properties and waits for its ready signal. */
    private void start(File appData, String properties) throws Exception {
        new File(appData, "conf").mkdirs();
        FileOutputStream out = new FileOutputStream(new File(appData, "conf/geo.properties"));
        out.write(properties.getBytes("ISO-8859-1"));
        out.close();
        Bundle extras = new Bundle();
        extras.putString("appName", "geo");
        extras.putString("appData", appData.getPath());
        final LauncherConfig config = new LauncherConfig();
        config.load(extras);
        final Context app = RuntimeEnvironment.getApplication();
        HostContext host = new HostContext() {
            public LauncherConfig getConfig() { return config; }
            public String getParameter(String name, String name2, boolean b) { return null; }
            public void setViewport(float xmin, float ymin, float xmax, float ymax, float phyWidth, float phyHeight) { }
            public void setZoom(int i) { }
            public void setStatus(String message) { }
            public void close() { }
            public void openUrl(String link) { }
            public ServerPingThread getMapView() { return null; }
            public Object getSystemService(String name) { return app.getSystemService(name); }
        };
        final CountDownLatch ready = new CountDownLatch(1);
        service = new LocationServiceImpl();
        service.addReadyListener(new ReadyListener() {
            public void onReady() { ready.countDown(); }
        });
        service.addLocationListener(new LocationListener() {
            public void updateLocation(float x, float y, float z, float direction, float speed, int qos) {
                // the first updates may come from the initial centre, unknown (NaN) here
                if (Float.isNaN(x) || updated.getCount() == 0) return;
                update[0] = x; update[1] = y; update[2] = qos;
                updated.countDown();
            }
            public void setSubscriptionCanceler(SubscriptionCanceler fun) { }
        });
        service.start2(host, app);
        assertTrue("ready", ready.await(10, TimeUnit.SECONDS));
    }

    private ShadowLocationManager gps() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return shadow;
    }

    private void give(ShadowLocationManager gps, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        gps.simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gpsLocationReachesHistoryAndListeners() throws Exception {
        ShadowLocationManager gps = gps();
        start(temp.newFolder(), "positionLoggingIntervalInMs=30000\n");
        give(gps, 48.8553, 2.3655);

        GpsLocator locator = service.getPositionSource();
        GPSPosition position = (GPSPosition) locator.getHistory(1).getPosition();
        // no projection plugin in conf/aproj: x is the longitude, y the latitude
        assertEquals(2.3655f, position.getCenterX(), 1e-6f);
        assertEquals(48.8553f, position.getCenterY(), 1e-6f);
        assertTrue(locator.isFixed());
        assertTrue(updated.await(3, TimeUnit.SECONDS));
        assertEquals(2.3655f, update[0], 1e-6f);
        assertEquals(5f, update[2], 0f);
    }

    @Test
    public void replayedTrackMovesLocatorThroughItsPoints() throws Exception {
        File appData = temp.newFolder();
        Files.copy(new File("content/cam;FAKE;5").toPath(), new File(appData, "cam;FAKE;5").toPath());
        new File(appData, "gps").mkdirs();
        Files.copy(new File("content/gps/push.txt").toPath(), new File(appData, "gps/push.txt").toPath());
        start(appData, "positionLoggingIntervalInMs=30000\n");

        GpsLocator locator = service.getPositionSource();
        long end = System.currentTimeMillis() + 20000;
        while (locator.getHistory(20).size() < 9 && System.currentTimeMillis() < end) Thread.sleep(200);
        PositionHistory history = locator.getHistory(20);
        assertEquals(9, history.size());
        // newest first: the track's last point (2 deg 42.030 min east) down to its first (41.790)
        for (int i = 0; i < 9; i++) {
            assertEquals(2 + (42.030 - 0.030 * i) / 60, history.get(i).getCenterX(), 1e-5);
            assertEquals(48 + 24.3 / 60, history.get(i).getCenterY(), 1e-5);
        }
        assertTrue(locator.isFixed());
    }

    @Test
    public void missingPollingIntervalCountsOneSecond() throws Exception {
        ShadowLocationManager gps = gps();
        // no positionPollingIntervalInMs: 1000 ms, so 25000 ms of logging keeps 25 positions
        start(temp.newFolder(), "positionLoggingIntervalInMs=25000\n");
        for (int i = 0; i < 30; i++) give(gps, 48.85 + i * 0.0001, 2.36);
        assertEquals(25, service.getPositionSource().getHistory(100).size());
    }
}

package com.briravio.android.gles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;

import com.briravio.android.LauncherConfig;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

/**
 * The map renderer on the native stand-in (stubs/native, found through java.library.path).
 */
@RunWith(RobolectricTestRunner.class)
public class GlesMapRendererTest {

    /** The GL calls the Java side makes itself (clearing); drawing is native. */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class[] { GL10.class }, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) { return null; }
            });

    private final RendererListener listener = new RendererListener() {
        public void onRendererReady(AGlesRenderer renderer) { }
    };

    /** Inits the renderer, then runs the GL frames that create its native object and shows it. */
    private GlesMapRenderer start(GlesMapRenderer renderer) {
        Context app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("appName", "ssklondike");
        extras.putString("appData", app.getFilesDir().getPath());
        LauncherConfig config = new LauncherConfig();
        config.load(extras);
        renderer.init(listener, app, config, 1f, 2f);
        renderer.onSurfaceChanged(gl, 320, 240);
        renderer.onDrawFrame(gl);
        renderer.onDrawFrame(gl);
        renderer.onShowWindow();
        return renderer;
    }

    @Test
    public void svgFeedReachesTheNativeMap() {
        GlesMapRenderer renderer = start(new GlesMapRenderer());
        assertNotEquals(0, renderer._cppPointer);
        renderer.setSvg("<svg><g id='poi12'><text>Mairie</text></g></svg>");
        // queued until the GL thread draws
        assertNull(renderer.getElementById("poi12"));
        renderer.onDrawFrame(gl);
        assertEquals("g", renderer.getElementById("poi12").getTagName());
    }

    @Test
    public void destroyingTheNativeMapStopsTheCompassUntilShownAgain() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(compass);
        GlesMapRenderer renderer = start(new GlesMapRenderer());
        assertTrue(shadowOf(sensors).hasListener(renderer, compass));

        renderer.onCppDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, renderer._cppPointer);
        assertFalse(shadowOf(sensors).hasListener(renderer, compass));

        renderer.onShowWindow();
        assertTrue(shadowOf(sensors).hasListener(renderer, compass));
    }
}

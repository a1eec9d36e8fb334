package com.briravio.android.gles;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.briravio.android.LauncherConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The augmented reality view as the player makes it (ArMapGlView), with Robolectric's camera.
 */
@RunWith(RobolectricTestRunner.class)
public class AugmentedRealityGlViewTest {

    /** The view needs an activity that listens to its renderer, as APlayer does. */
    public static class Host extends Activity implements RendererListener {
        public void onRendererReady(AGlesRenderer renderer) { }
    }

    @Test
    public void opensTheCameraPreviewWithThePoiLabel() {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("appName", "ssklondike");
        extras.putString("appData", activity.getFilesDir().getPath());
        LauncherConfig config = new LauncherConfig();
        config.load(extras);
        ArMapGlView view = new ArMapGlView(activity, config, 1f, 2f);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view.cameraPreview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.TRANSLUCENT, 640, 480);

        Camera camera = view.cameraPreview.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        assertTrue(view.button instanceof PoiLabelView);
    }
}

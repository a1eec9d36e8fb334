package com.briravio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.briravio.exploralite.ssklondikeFR.Main;
import com.briravio.exploralite.ssklondikeFR.Player;
import com.briravio.exploralite.ssklondikeFR.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class APlayerLauncherTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private UpdateServer server;

    /** The port of Main's update URL (string baseURL). */
    static final int serverPort = 8089;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void changedFileIsDownloadedThenPlayerStarted() throws Exception {
        File served = temp.newFolder("served");
        write(new File(served, "conf/ssklondike.properties"), "lang=FR\n");
        write(new File(served, "lf/index.html"), "<p>ancien</p>");
        server = new UpdateServer(served, serverPort);
        server.start();
        File app = new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.briravio.exploralite.ssklondikeFR/files/wpd/ssklondike");
        write(new File(app, "conf/ssklondike.properties"), "lang=FR\n");
        write(new File(app, "lf/index.html"), "<p>ancien</p>");
        write(new File(app, "ssklondike-DL-FR.CRC"), server.manifest());
        write(new File(served, "lf/index.html"), "<p>nouveau contenu</p>");

        APlayerLauncher launcher = Robolectric.buildActivity(Main.class).create().get();
        Intent started = null;
        for (int wait = 0; started == null && wait < 300; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(launcher).getNextStartedActivity();
            Thread.sleep(50);
        }

        assertNotNull(started);
        assertEquals("<p>nouveau contenu</p>", new String(Files.readAllBytes(new File(app, "lf/index.html").toPath()), "UTF-8"));
        assertEquals(Player.class.getName(), started.getComponent().getClassName());
        LauncherConfig config = new LauncherConfig();
        config.load(started.getExtras());
        assertEquals("ssklondike", config.getAppName());
        assertEquals(app.getPath(), config.getAppData());
        assertEquals("http://127.0.0.1:" + serverPort + "/ssklondike", config.getProperty("dataRemoteHome"));
        assertEquals("http://127.0.0.1:" + serverPort + "/", config.getProperty("baseURLForUpdates"));
        assertEquals("ssklondike-DL-FR", config.getProperty("remoteCRCName"));
        assertEquals("1.0", config.getProperty("version"));
        assertEquals("FR", config.getProperty("lang"));
    }

    private static APlayerLauncher createWithoutNetwork() {
        ActivityController controller = Robolectric.buildActivity(Main.class);
        APlayerLauncher launcher = (APlayerLauncher) controller.get();
        shadowOf((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.create();
        return launcher;
    }

    @Test
    public void noNetworkAndNoContentShowsExitDialog() {
        APlayerLauncher launcher = createWithoutNetwork();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(launcher.getString(R.string.noDataNoConnexionMessage), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void progressButtonsPauseStopAndCancelTheUpdate() {
        APlayerLauncher launcher = createWithoutNetwork();
        launcher.progressDialog = launcher.createProgressDialog();
        launcher.progressDialog.show();
        LauncherProgressListener progress = new LauncherProgressListener(launcher, new LauncherTaskControl(launcher));

        View pause = launcher.progressDialog.findViewById(R.id.progress_pause);
        pause.performClick();
        assertTrue(progress.isPlaying());
        pause.performClick();
        assertFalse(progress.isPlaying());
        launcher.progressDialog.findViewById(R.id.progress_stop).performClick();
        assertTrue(progress.isReady());
        launcher.progressDialog.findViewById(R.id.progress_cancel).performClick();
        assertTrue(progress.isPaused());
        assertEquals(1, launcher.createUpdateJob(progress, null).update());
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}

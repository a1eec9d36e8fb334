package com.briravio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.briravio.exploralite.ssklondikeFR.DoubleProgressDialogConfig;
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

    static int serverPort;

    /**
     * The members of exploralite/ssklondikeFR/Main, which cannot be built before its Player
     * compiles; the update URL is the stand-in's port, the player any activity.
     */
    public static class Launcher extends APlayerLauncher {
        protected Class getPlayerClass() { return Activity.class; }
        protected String getRootDirName() { return getString(R.string.targetApp); }
        protected String getDownloadCode() { return "DL" + getString(R.string.lang); }
        protected String getDefaultContentKey() { return getRootDirName() + "-DL-" + getString(R.string.lang); }
        protected boolean isDownloadEnabled() { return true; }
        protected String getServerUrl() { return "http://127.0.0.1:" + serverPort + "/"; }
        protected AbstractProgressDialog createProgressDialog() { return new DoubleProgressDialogConfig(this); }
        protected String getAppName(String appCode) { return getString(R.string.app_name); }
        protected boolean isTrialVersion() { return false; }
        protected void onPreCreate() { setContentView(R.layout.fond); }
        protected int getNoNetworkMessageId() { return R.string.noCxForUpdates; }
        protected int getNoLaunchersMessageId() { return R.string.noData; }
        protected int getNoDataYetTextId() { return R.string.noDataYet; }
        protected int getCannotStartAppTextId() { return R.string.cannotStartApp; }
        protected int getEssaiTextId() { return R.string.essai; }
        protected int getFailedEssaiTextId() { return R.string.failedEssai; }
        protected int getNoDataForAppTextId() { return R.string.noDataForApp; }
        protected int getNoCxToDownloadTextId() { return R.string.noCxToDownload; }
        protected int getCheckForUpdatesTextId() { return R.string.checkForUpdates; }
        protected int getUpToDateTextId() { return R.string.uptodate; }
        protected int getUpdatedTextId() { return R.string.updated; }
        protected int getCannotUpdateTextId() { return R.string.cannotUpdate; }
        protected int getLaunchingAppTextId() { return R.string.launchingApp; }
        protected int getDownloadingTextId() { return R.string.downloading; }
        protected int getDialogTitleId() { return R.string.noDataNoConnexionTitle; }
        protected int getDialogMessageId() { return R.string.noDataNoConnexionMessage; }
        protected int getDialogButtonId() { return R.string.noDataNoConnexionOk; }
        protected int downloadAttemptMessageId() { return R.string.downloadAttempt; }
        protected int downloadRetryMessageId() { return R.string.downloadRetry; }
    }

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
        server = new UpdateServer(served, 0);
        server.start();
        serverPort = server.getPort();
        File app = new File(Environment.getExternalStorageDirectory(), "wpd/ssklondike");
        write(new File(app, "conf/ssklondike.properties"), "lang=FR\n");
        write(new File(app, "lf/index.html"), "<p>ancien</p>");
        write(new File(app, "ssklondike-DL-FR.CRC"), server.manifest());
        write(new File(served, "lf/index.html"), "<p>nouveau contenu</p>");

        Launcher launcher = Robolectric.buildActivity(Launcher.class).create().get();
        Intent started = null;
        for (int wait = 0; started == null && wait < 300; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(launcher).getNextStartedActivity();
            Thread.sleep(50);
        }

        assertNotNull(started);
        assertEquals("<p>nouveau contenu</p>", new String(Files.readAllBytes(new File(app, "lf/index.html").toPath()), "UTF-8"));
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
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

    private static Launcher createWithoutNetwork() {
        ActivityController controller = Robolectric.buildActivity(Launcher.class);
        Launcher launcher = (Launcher) controller.get();
        shadowOf((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.create();
        return launcher;
    }

    @Test
    public void noNetworkAndNoContentShowsExitDialog() {
        Launcher launcher = createWithoutNetwork();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(launcher.getString(R.string.noDataNoConnexionMessage), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void progressButtonsPauseStopAndCancelTheUpdate() {
        Launcher launcher = createWithoutNetwork();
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

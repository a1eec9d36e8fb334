package com.briravio.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.briravio.exploralite.ssklondikeFR.Player;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

/**
 * The player started once for the page tests, on a copy of the sample content without its
 * replayed-positions marker (no GPS fix, so nothing is pushed while the tests run), with the intent
 * the launcher gives it; pages are then opened through the page's jsGo bridge, as a link of a page
 * does, and read from the WebView.
 */
public class PlayerRun {

    static final long WAIT_MS = 60000;

    private static WebView webView;

    private static String page;

    /** The started player. */
    static Player player;

    /** Starts the player on first use; returns the page shown. */
    public static synchronized String start() throws Exception {
        return start(false);
    }

    /**
     * Starts the player on first use with the replayed-positions marker kept but the replayed file
     * gone (a link to nothing): the locator gets no source and stays inactive.
     */
    public static synchronized String startWithoutPositionFile() throws Exception {
        return start(true);
    }

    /** Starts the player on first use on the sample content as it is: positions replayed from gps/push.txt. */
    public static synchronized String startReplaying() throws Exception {
        replaying = true;
        return start(false);
    }

    /**
     * Starts the player on first use replaying positions, with a setting of the content's
     * conf/ssklondike.properties given another value ("key=value").
     */
    public static synchronized String startReplaying(String setting) throws Exception {
        changedSetting = setting;
        return startReplaying();
    }

    private static boolean replaying;

    private static String changedSetting;

    private static String start(boolean noPositionFile) throws Exception {
        // Robolectric's MediaPlayer plays only the sources it is told of: each sound lasts a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        if (webView == null) {
            File app = new File(Files.createTempDirectory("pages").toFile(), "ssklondike");
            copy(new File("content"), app);
            if (changedSetting != null) {
                Files.writeString(new File(app, "conf/ssklondike.properties").toPath(), "\n" + changedSetting + "\n",
                        StandardOpenOption.APPEND);
            }
            if (noPositionFile) {
                File positions = new File(app, "gps/push.txt");
                positions.delete();
                Files.createSymbolicLink(positions.toPath(), new File(app, "gps/absent.txt").toPath());
            } else if (!replaying) {
                new File(app, "cam;FAKE;5").delete();
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Player.class);
            intent.putExtra("appName", "ssklondike");
            intent.putExtra("appData", app.getPath());
            player = Robolectric.buildActivity(Player.class, intent).setup().get();
            for (long t = 0; page == null && t < WAIT_MS; t += 50) {
                shadowOf(Looper.getMainLooper()).idle();
                WebView view = findWebView(player.getWindow().getDecorView());
                if (view != null && received(view, null) != null) {
                    webView = view;
                    page = received(view, null);
                }
                Thread.sleep(50);
            }
        }
        return page;
    }

    /** Opens the page path as a link does; returns what the WebView receives next (URL, then text). */
    public static synchronized String open(String path) throws Exception {
        start();
        Object bridge = shadowOf(webView).getJavascriptInterface("jsGo");
        bridge.getClass().getMethod("go", String.class).invoke(bridge, path);
        String next = null;
        for (long t = 0; next == null && t < WAIT_MS; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            next = received(webView, page);
            Thread.sleep(50);
        }
        page = next != null ? next : page;
        return next;
    }

    private static String received(WebView view, String before) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(view).getLastLoadDataWithBaseURL();
        String text = data != null ? data.baseUrl + "\n" + data.data : null;
        return text != null && !text.equals(before) ? text : null;
    }

    /** The WebView under a view, or null. */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Copies a file or folder tree. */
    public static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles()) {
                copy(child, new File(to, child.getName()));
            }
        } else {
            Files.copy(from.toPath(), to.toPath());
        }
    }
}

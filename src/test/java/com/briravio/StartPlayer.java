package com.briravio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import updateserver.UpdateServer;

/**
 * Starts the app under Robolectric, doing only what the device does: puts the sample content
 * ({@code content/}) on the emulated external storage, serves it with the update-server stand-in
 * on the app's update URL (127.0.0.1:8089), starts the activity the manifest names as launcher,
 * follows the intent it starts to the player, waits for the start page in the WebView and prints
 * it. Then each page path read from standard input (e.g. {@code getAround}) is handed to the
 * page's {@code jsGo} bridge, as a link of the page does, and what the WebView receives is printed.
 * Where the start stops, it says where and why.
 */
public class StartPlayer {

    /** The app's update URL (string baseURL) points at this port of this machine. */
    static final int UPDATE_PORT = 8089;

    static final long START_WAIT_MS = 120000;

    static final long PAGE_WAIT_MS = 30000;

    public static void main(String[] args) {
        PrintStream out = System.out;
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            out.println("STOP: " + failure.getMessage());
            failure.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run, inside the Robolectric sandbox. */
    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void start() throws Exception {
            PrintStream out = System.out;
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // Robolectric's MediaPlayer plays only the sources it is told of: each sound lasts a second
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            Context context = RuntimeEnvironment.getApplication();
            File content = new File("content");
            UpdateServer server = new UpdateServer(content, UPDATE_PORT);
            server.start();
            try {
                File app = new File(Environment.getExternalStorageDirectory(),
                        "Android/data/" + context.getPackageName() + "/files/wpd/ssklondike");
                copy(content, app);
                write(new File(app, "ssklondike-DL-FR.CRC"), server.manifest());
                out.println("content: " + app);

                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                Activity main = startActivity(launch);
                Intent next = null;
                for (long t = 0; next == null && t < START_WAIT_MS; t += 50) {
                    shadowOf(Looper.getMainLooper()).idle();
                    next = shadowOf(main).getNextStartedActivity();
                    Thread.sleep(50);
                }
                if (next == null) {
                    throw new IllegalStateException("the launcher started no activity");
                }
                out.println("launcher started: " + next.getComponent().getClassName());
                Activity player = startActivity(next);

                WebView webView = null;
                String page = null;
                for (long t = 0; page == null && t < START_WAIT_MS; t += 50) {
                    shadowOf(Looper.getMainLooper()).idle();
                    webView = findWebView(player.getWindow().getDecorView());
                    page = webView != null ? received(webView, null) : null;
                    Thread.sleep(50);
                }
                if (page == null) {
                    throw new IllegalStateException("no start page reached the WebView in " + START_WAIT_MS + " ms");
                }
                out.println(page);

                Object bridge = shadowOf(webView).getJavascriptInterface("jsGo");
                BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
                String path;
                while ((path = reader.readLine()) != null) {
                    path = path.trim();
                    if (path.length() == 0) {
                        continue;
                    }
                    // what the page's JavaScript does for a link: jsGo.go(path)
                    bridge.getClass().getMethod("go", String.class).invoke(bridge, path);
                    String next2 = null;
                    for (long t = 0; next2 == null && t < PAGE_WAIT_MS; t += 50) {
                        shadowOf(Looper.getMainLooper()).idle();
                        next2 = received(webView, page);
                        Thread.sleep(50);
                    }
                    out.println(next2 != null ? next2 : "(nothing reached the WebView in " + PAGE_WAIT_MS + " ms)");
                    if (next2 != null) {
                        page = next2;
                    }
                }
            } finally {
                server.stop();
            }
        }
    }

    /** Creates and shows the activity the intent names, as the system does. */
    static Activity startActivity(Intent intent) {
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the activity " + name + " is not in the build", e);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The last page the WebView received (its base URL, then its text), if not the same as before. */
    static String received(WebView webView, String before) {
        ShadowWebView shadow = shadowOf(webView);
        String page = null;
        ShadowWebView.LoadDataWithBaseURL data = shadow.getLastLoadDataWithBaseURL();
        if (data != null) {
            page = data.baseUrl + "\n" + data.data;
        } else if (shadow.getLastLoadedUrl() != null) {
            page = shadow.getLastLoadedUrl();
        }
        return page != null && !page.equals(before) ? page : null;
    }

    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles()) {
                copy(child, new File(to, child.getName()));
            }
        } else {
            Files.copy(from.toPath(), to.toPath());
        }
    }

    static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(file);
        stream.write(text.getBytes("UTF-8"));
        stream.close();
    }
}

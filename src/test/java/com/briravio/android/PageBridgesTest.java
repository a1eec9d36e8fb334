package com.briravio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import com.briravio.android.video.LectureVideo;
import com.briravio.logging.ConsoleLogger;
import com.briravio.logging.Logger;
import com.briravio.exploralite.ssklondikeFR.Player;
import com.briravio.portal.assets.local.ItemLocation;
import com.briravio.portal.content.source.DataSourceImpl;
import com.briravio.portal.history.StackUrlHistory;
import com.briravio.portal.history.UrlHistory;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/**
 * What page JavaScript reaches in the player: the alert client, the reloads after connection
 * errors, and the sound and video bridges a POI page calls (jsSoundPlayer, videoPlayer), on the
 * sample content's media of the POI 4-chapelle (NC/sons/chapelle.ogg, NC/videos/chapelle.mp4).
 */
@RunWith(RobolectricTestRunner.class)
public class PageBridgesTest {

    static final File CONTENT = new File("content").getAbsoluteFile();

    APlayer player;

    @Before
    public void createPlayer() {
        player = Robolectric.buildActivity(Player.class).get();
        Bundle extras = new Bundle();
        extras.putString("appName", "ssklondike");
        extras.putString("appData", CONTENT.getPath());
        APlayer.settings = new LauncherConfig();
        APlayer.settings.load(extras);
        // what the portal reports at start: the resolver of the content's NC folder
        DataSourceImpl source = new DataSourceImpl();
        source.onViewResolver(new ItemLocation(new File(CONTENT, "NC").getPath(), true, CONTENT.getPath().length()));
        APlayer.dataSource = source;
        player.webView = new WebView(player);
        player.setupWebView(player.webView);
        player.showInitialPage();
    }

    @After
    public void release() {
        APlayer.settings = null;
        APlayer.dataSource = null;
        APlayer.pageHistory = null;
        APlayer.mediaTracker = null;
        APlayer.pageChanger = null;
        APlayer.messageHandler = null;
    }

    /** Calls a bridge as page JavaScript does: WebView only reaches methods marked @JavascriptInterface. */
    static Object callFromPage(Object bridge, String name, Object... args) throws Exception {
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                assertTrue(name + " is not reachable from the page", method.isAnnotationPresent(JavascriptInterface.class));
                return method.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void poiSoundPlaysThroughTheBridgeStopsAndTellsThePageItEnded() throws Exception {
        File sound = new File(CONTENT, "NC/sons/chapelle.ogg");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player, Uri.parse("file://" + sound.getPath())),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        Object bridge = shadowOf(player.webView).getJavascriptInterface("jsSoundPlayer");

        // the POI page's realps(): jsSoundPlayer.playNcSound(soundToPlay,true)
        callFromPage(bridge, "playNcSound", "sons/chapelle.ogg", true);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.soundPlayer.mediaPlayer).getState());
        assertEquals(Boolean.TRUE, callFromPage(bridge, "isPlaying"));

        callFromPage(bridge, "stop");
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player.soundPlayer.mediaPlayer).getState());
        assertEquals(Boolean.FALSE, callFromPage(bridge, "isPlaying"));
        assertNull(player.mediaWakeLock);

        // played to its end: the page's ps() is told
        callFromPage(bridge, "playNcSound", "sons/chapelle.ogg", true);
        shadowOf(player.soundPlayer.mediaPlayer).invokeCompletionListener();
        assertEquals("javascript:ps();", shadowOf(player.webView).getLastLoadedUrl());

        // the media controller's pause button pauses the sound
        callFromPage(bridge, "playNcSound", "sons/chapelle.ogg", true);
        player.soundPlayer.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player.soundPlayer.mediaPlayer).getState());
    }

    @Test
    public void pageThatCannotConnectIsReloadedEightTimesThenGivenUp() {
        if (Logger.currentLogger() == null) {
            Logger.setCurrent(new ConsoleLogger(false));
        }
        WebViewClient client = shadowOf(player.webView).getWebViewClient();
        String url = APlayer.settings.getServerUrl() + "getAround";
        // the WebView ends each failed load with onPageFinished
        for (int failure = 1; failure <= 9; failure++) {
            player.webView.loadUrl("about:blank");
            client.onReceivedError(player.webView, WebViewClient.ERROR_CONNECT, "", url);
            client.onPageFinished(player.webView, url);
            assertEquals(failure <= 8 ? url : "about:blank", shadowOf(player.webView).getLastLoadedUrl());
        }
    }

    @Test
    public void pageAlertShowsADialogWhoseButtonLetsThePageGoOn() {
        final boolean[] confirmed = new boolean[1];
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult done) {
                confirmed[0] = true;
            }
        });

        // the page's alert('Bonjour')
        assertTrue(shadowOf(player.webView).getWebChromeClient().onJsAlert(player.webView, "", "Bonjour", result));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bonjour", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
    }

    @Test
    public void pushSoundPlaysThroughTheSharedAudioPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        final List created = new ArrayList();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
                created.add(shadow);
            }
        });
        APlayer.messageHandler = new UrlHandler(player);
        // what PortalBridge registers when the portal starts
        new PlayerHoldTask(player, null);

        // a pushed POI page plays the look and feel's push sound
        AudioPlayer.playSound(new File(CONTENT, "lf/exploralite/CuculusC.wav").getPath());
        assertEquals(ShadowMediaPlayer.State.STARTED, ((ShadowMediaPlayer) created.get(0)).getState());
        assertEquals(1, APlayer.holdCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, APlayer.holdCount);

        // a missing push sound plays nothing, also when it is pushed again
        String missing = new File(CONTENT, "lf/exploralite/absent.wav").getPath();
        AudioPlayer.playSound(missing);
        AudioPlayer.playSound(missing);
        assertEquals(0, APlayer.holdCount);
    }

    @Test
    public void videoBridgeShowsLectureVideoThenThePlayerResumes() throws Exception {
        APlayer.pageHistory = new StackUrlHistory("/Cam");
        APlayer.pageHistory.lookupValue("/Cam/getInfoFoi?id=4-chapelle");
        Object bridge = shadowOf(player.webView).getJavascriptInterface("videoPlayer");

        // the POI page's pv(): videoPlayer.playVideo(videoToPlay)
        callFromPage(bridge, "playVideo", "videos/chapelle.mp4");
        ShadowActivity.IntentForResult started = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(LectureVideo.class.getName(), started.intent.getComponent().getClassName());
        String file = "file://" + new File(CONTENT, "NC/videos/chapelle.mp4").getPath();
        assertEquals(file, started.intent.getStringExtra("video"));
        assertTrue(player.mediaWakeLock.isHeld());

        LectureVideo video = Robolectric.buildActivity(LectureVideo.class, started.intent).setup().get();
        ViewGroup root = (ViewGroup) video.findViewById(android.R.id.content);
        ShadowVideoView view = shadowOf((VideoView) root.getChildAt(0));
        assertEquals(file, view.getVideoURIString());
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
        view.getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());

        shadowOf(player).receiveResult(started.intent, shadowOf(video).getResultCode(), null);
        // the page's pv() shows the video as ended
        assertEquals("javascript:pv();", shadowOf(player.webView).getLastLoadedUrl());
        player.onResume();
        assertNull(player.mediaWakeLock);
        String reloaded = shadowOf(player.webView).getLastLoadedUrl();
        assertTrue(reloaded, reloaded.endsWith("/Cam/getInfoFoi?id=4-chapelle&onresume=1&" + UrlHistory.noHashParam));
    }
}

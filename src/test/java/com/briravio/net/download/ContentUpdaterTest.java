package com.briravio.net.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.briravio.b.playback.PlaybackControl;
import com.briravio.b.worker.Runner;
import com.briravio.b.worker.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import updateserver.UpdateServer;

public class ContentUpdaterTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private UpdateServer server;
    private File install;

    /** Progress that nobody pauses, cancels or stops. */
    static class Progress implements PlaybackControl {
        public void pause() { }
        public void setVolume(int volume) { }
        public void fadeVolume(int volume, long duration) { }
        public void setSource(String uri) { }
        public void seekTo(int msec) { }
        public void seekToAt(int msec, long fadeDurationMsec) { }
        public boolean isPlaying() { return false; }
        public boolean isPaused() { return false; }
        public boolean isReady() { return false; }
        public boolean isStopped() { return false; }
        public void release() { }
    }

    @Before
    public void setUp() throws IOException {
        File served = temp.newFolder("served");
        write(new File(served, "conf/ssklondike.properties"), "lang=FR\n");
        write(new File(served, "lf/index.html"), "<html>accueil</html>");
        server = new UpdateServer(served, 0);
        server.start();
        install = new File(temp.newFolder("wpd"), "ssklondike");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ContentUpdater updater(int port) {
        return new ContentUpdater("http://127.0.0.1:" + port + "/ssklondike", install.getPath(), "ssklondike", "ssklondike-DL-FR", new Progress(), true);
    }

    @Test
    public void firstDownloadFetchesManifestAndFiles() throws IOException {
        ContentUpdater updater = updater(server.getPort());
        assertFalse(updater.hasPendingUpdate());

        assertEquals(0, updater.update());

        assertEquals("<html>accueil</html>", new String(Files.readAllBytes(new File(install, "lf/index.html").toPath()), "UTF-8"));
        assertTrue(new File(install, "conf/ssklondike.properties").isFile());
        assertEquals(server.manifest(), new String(Files.readAllBytes(new File(install, "ssklondike-DL-FR.CRC").toPath()), "UTF-8"));
        assertTrue(updater.hasPendingUpdate());
        assertFalse(new File(install.getParentFile(), "majtemp").exists());
    }

    @Test
    public void unreachableServerFailsAndInstallsNothing() throws IOException {
        int port = server.getPort();
        server.stop();

        ContentUpdater updater = updater(port);

        assertEquals(-1, updater.update());
        assertEquals("Problème de connection avec le serveur distant", updater.errorMessage);
        assertFalse(install.exists());
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void workerTakenButNotYetReleasedIsNotHandedOutAgain() throws Exception {
        Runner first = ThreadPool.acquire(() -> { });
        first.release();
        while (!first.isDone()) Thread.sleep(1);
        Runner a = ThreadPool.acquire(() -> { });
        Runner b = ThreadPool.acquire(() -> { });
        a.release();
        b.release();
        assertNotSame(a, b);
    }
}

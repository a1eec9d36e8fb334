package com.briravio.exploralite.ssklondikeFR;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.briravio.android.APlayer;
import com.briravio.android.LauncherConfig;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's content provider serves the files of the content folder to other apps and nothing
 * outside it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalFileContentProviderTest {

    static final String AUTHORITY = "content://com.briravio.exploralite.ssklondikeFR.files";

    @After
    public void release() {
        APlayer.settings = null;
    }

    @Test
    public void opensContentFileAndRefusesPathOutsideIt() throws Exception {
        // the player's settings name the content folder
        Bundle extras = new Bundle();
        extras.putString("appName", "ssklondike");
        extras.putString("appData", new File("content").getAbsolutePath());
        APlayer.settings = new LauncherConfig();
        APlayer.settings.load(extras);
        LocalFileContentProvider provider = Robolectric.setupContentProvider(LocalFileContentProvider.class);

        // a page asks for screen.css; the content ships screen.min.css
        ParcelFileDescriptor file = provider.openFile(Uri.parse(AUTHORITY + "/lf/exploralite/screen.css"), "r");
        FileInputStream in = new FileInputStream(file.getFileDescriptor());
        byte[] served = new byte[(int) file.getStatSize()];
        new DataInputStream(in).readFully(served);
        in.close();
        assertArrayEquals(Files.readAllBytes(new File("content/lf/exploralite/screen.min.css").toPath()), served);

        try {
            provider.openFile(Uri.parse(AUTHORITY + "/../pom.xml"), "r");
            fail("a path leaving the content folder was opened");
        } catch (FileNotFoundException e) {
            // refused
        }
    }
}

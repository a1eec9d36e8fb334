package com.briravio.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The content provider serves the files of the content folder to other apps and nothing outside it.
 */
@RunWith(RobolectricTestRunner.class)
public class ALocalFileContentProviderTest {

    /** Serves the sample content; the app's provider waits for Player to compile. */
    public static class ContentFolderProvider extends ALocalFileContentProvider {
        protected String getBasePath() {
            return new File("content").getAbsolutePath();
        }
    }

    static final String AUTHORITY = "content://com.briravio.exploralite.ssklondikeFR.files";

    @Test
    public void opensContentFileAndRefusesPathOutsideIt() throws Exception {
        ALocalFileContentProvider provider = Robolectric.setupContentProvider(ContentFolderProvider.class);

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

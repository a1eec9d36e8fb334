package com.briravio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CrcUpdaterTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void intactFileStaysInTheCrcFileAndAMissingOneIsDropped() throws Exception {
        File data = temp.newFolder("data");
        File kept = new File(data, "a.txt");
        Files.write(kept.toPath(), "abc".getBytes());
        File crc = new File(data, "app.CRC");
        String line = "data/a.txt,3," + kept.lastModified();
        Files.write(crc.toPath(), (line + "\ndata/gone.txt,5,1\n").getBytes());
        CrcUpdater updater = new CrcUpdater("crc", data.getPath(), "app");
        updater.pause();
        updater.run();
        assertTrue(updater.isFinished());
        assertEquals(line, new String(Files.readAllBytes(crc.toPath())).trim());
    }
}

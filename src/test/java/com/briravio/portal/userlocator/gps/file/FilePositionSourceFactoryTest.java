package com.briravio.portal.userlocator.gps.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.briravio.portal.userlocator.gps.GPSPosition;
import com.briravio.portal.userlocator.gps.PositionSource;

import java.io.File;

import org.junit.Test;

public class FilePositionSourceFactoryTest {

    /** The marker's quality 0 replays the track without fix. */
    @Test
    public void qualityZeroGivesNoFix() throws Exception {
        PositionSource source = new FilePositionSourceFactory().createSource(new File("content/gps/push.txt").getAbsolutePath() + ":0");
        GPSPosition first = source.read();
        assertEquals(48 + 24.3 / 60, first.getCenterY(), 1e-5);
        assertFalse(first.isFixed());
        source.close();
    }

    /** A file that cannot be opened gives no source (the portal then stops with an error). */
    @Test
    public void missingFileGivesNoSource() {
        assertNull(new FilePositionSourceFactory().createSource("content/gps/none.txt:5"));
    }
}

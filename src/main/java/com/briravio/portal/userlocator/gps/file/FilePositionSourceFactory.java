package com.briravio.portal.userlocator.gps.file;

import com.briravio.portal.userlocator.gps.PositionSource;
import com.briravio.portal.userlocator.gps.PositionSourceFactory;

import java.io.File;
import java.io.IOException;

/**
 * Replays positions recorded in a file of NMEA sentences (.txt, or a .zip holding one).
 * The path may end with ":qos", the quality given by the marker file: 0 replays positions without
 * fix; any other value keeps the fix the sentences give.
 */
public class FilePositionSourceFactory implements PositionSourceFactory {

	public FilePositionSourceFactory() {
	}

	public PositionSource createSource(String path) {
		int qos = -1;
		int sep = path.lastIndexOf(':');
		if (sep > 0) {
			String qosToken = path.substring(sep + 1);
			try {
				qos = Integer.parseInt(qosToken);
				path = path.substring(0, sep);
			}
			catch (NumberFormatException e) {
				// a drive letter, not a quality
			}
		}
		FilePositionSource source = new FilePositionSource(new File(path), qos);
		try {
			source.reset();
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return source;
	}
}

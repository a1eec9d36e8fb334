package com.briravio.portal.userlocator.gps;

import java.io.IOException;

/**
 * A raw source of GPS fixes (a file of NMEA sentences, a serial port), read by a GpsLocator.
 */
public interface PositionSource {

	/**
	 * The next position received, not projected yet, or null when none is there now.
	 */
	public GPSPosition read() throws IOException;

	/**
	 * Opens the source again, from its beginning for a file.
	 */
	public void reset() throws IOException;

	public void close();
}

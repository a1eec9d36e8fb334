package com.briravio.portal.userlocator.gps;

import java.io.IOException;

/**
 * GpsLocator reading a raw PositionSource in its own thread, once a second.
 */
public class DefaultGpsLocator extends GpsLocator implements Runnable {

	/** NMEA receivers give one position a second */
	private static final int POLLING_INTERVAL = 1000;

	private long lastReadTime;

	public DefaultGpsLocator() {
	}

	/**
	 * Starts reading the source; without a source the locator stays inactive and gives the
	 * initial centre.
	 */
	public void initialize(IGPSPositionGeoTransformer projector, float initialX, float initialY, int historySize,
			PositionSource source, int sourceRefreshMs) {
		super.initialize(projector, initialX, initialY, historySize, source, sourceRefreshMs);
		if (source == null) {
			active = false;
		}
		else {
			lastReadTime = System.currentTimeMillis();
			new Thread(this).start();
		}
	}

	public void run() {
		while (active) {
			poll();
			try {
				Thread.sleep(POLLING_INTERVAL);
			}
			catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Reads one position. When none came for sourceRefreshMs the fix is lost and the source is
	 * opened again (a replayed file starts over).
	 */
	void poll() {
		GPSPosition position = null;
		try {
			position = source.read();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		long now = System.currentTimeMillis();
		if (position != null) {
			project(position);
			addPosition(position);
			lastReadTime = now;
		}
		else if (now - lastReadTime >= sourceRefreshMs) {
			fixed = false;
			lastReadTime = now;
			try {
				source.reset();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

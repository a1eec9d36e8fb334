package com.briravio.portal.store.locator;

import com.briravio.portal.store.StatusListener;
import com.briravio.portal.usercache.FileCache;
import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.UserTracker;
import com.briravio.portal.userlocator.gps.GpsLocator;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The portal's users, read from the per-user files under the user directory, and the logger of
 * the tracked user's positions: every interval ms the locator's last position is appended to the
 * log file as "user;time;x;y". Without a log file or a locator nothing is logged.
 */
public class TrackingSession extends FileCache implements UserTracker, StatusListener {
	private GpsLocator locator;
	private String logPath;
	private int interval;
	private String user = null;
	private Timer timer = null;

	/**
	 * @param locator the user's locator, or null
	 * @param userDir the folder holding the PersonalInfo, Preferences and Role files
	 * @param logPath the position log file, or null
	 * @param interval ms between two logged positions
	 */
	public TrackingSession(GpsLocator locator, String userDir, String logPath, int interval) {
		super(userDir);
		this.locator = locator;
		this.logPath = logPath;
		this.interval = interval;
	}

	/**
	 * Logs the positions as the given user's from now on.
	 */
	@Override
	public synchronized void trackUser(String user) {
		this.user = user;
		if ((this.timer == null) && (this.logPath != null) && (this.locator != null)) {
			this.timer = new Timer("TrackingSession", true);
			this.timer.schedule(new TimerTask() {
				@Override
				public void run() {
					logPosition();
				}
			}, this.interval, this.interval);
		}
	}

	private synchronized void logPosition() {
		IPosition position = this.locator.getHistory(1).getPosition();
		if (position != null) {
			try {
				FileWriter writer = new FileWriter(this.logPath, true);
				writer.write(this.user + ";" + System.currentTimeMillis() + ";"
						+ position.getCenterX() + ";" + position.getCenterY() + "\n");
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

package com.briravio.portal.userlocator.gps;

import com.briravio.portal.geotransform.GeoTransformerProvider;
import com.briravio.portal.geotransform.IGeoTransformer;
import com.briravio.portal.geotransform.JarGeoTransformerLoader;
import com.briravio.portal.userlocator.LocatorCriteria;
import com.briravio.portal.userlocator.PositionHistory;
import com.briravio.portal.userlocator.UserLocator;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Locates the user by GPS: keeps the last positions received, projected to map coordinates, and
 * knows whether the receiver has a fix. Subclasses feed it (DefaultGpsLocator from a raw
 * PositionSource, GpsLocationListener from Android's LocationManager).
 */
public abstract class GpsLocator implements UserLocator, LocatorCriteria {

	/** the projection plugin loaded last by loadPlugin */
	private static GeoTransformerProvider plugin = null;

	/** projects positions; without one, x is the longitude and y the latitude */
	protected IGPSPositionGeoTransformer projector = null;

	protected PositionSource source = null;

	protected int sourceRefreshMs;

	/** written by the thread feeding the locator, read by others */
	protected volatile boolean fixed = false;

	protected volatile boolean active = false;

	private int historySize = 10;

	/**
	 * Newest first: a position received is inserted at 0 and the oldest beyond historySize is
	 * dropped, so getHistory(n).getPosition() is the newest and get(size() - 1) the oldest, as
	 * UserPositionStyler reads it (HeadingThread was changed to read it so). Until the first
	 * position is received it holds the initial centre, without fix.
	 */
	private Vector history = new Vector();

	private boolean initialCentre = false;

	private boolean satellitesEnabled = true;

	public GpsLocator() {
	}

	/**
	 * @param projector projection to map coordinates, may be null
	 * @param initialX initial centre, the position given until one is received
	 * @param historySize number of positions kept
	 * @param source raw source of positions, may be null
	 * @param sourceRefreshMs time without position after which the source is opened again
	 */
	public void initialize(IGPSPositionGeoTransformer projector, float initialX, float initialY, int historySize,
			PositionSource source, int sourceRefreshMs) {
		this.projector = projector;
		this.historySize = historySize;
		this.source = source;
		this.sourceRefreshMs = sourceRefreshMs;
		synchronized (history) {
			if (history.isEmpty()) {
				Date now = new Date();
				SimpleDateFormat format = new SimpleDateFormat("HHmmss");
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
				GPSPosition centre = new GPSPosition(Double.NaN, Double.NaN, Float.NaN, Float.NaN, Float.NaN,
						new Object[12], format.format(now), now, false);
				centre.x = initialX;
				centre.y = initialY;
				history.addElement(centre);
				initialCentre = true;
			}
		}
		this.active = true;
	}

	/**
	 * Adds a position received, already projected, as the newest.
	 */
	protected void addPosition(GPSPosition position) {
		synchronized (history) {
			if (initialCentre) {
				history.removeAllElements();
				initialCentre = false;
			}
			if (!satellitesEnabled) {
				Arrays.fill(position.getSatellites(), null);
			}
			history.insertElementAt(position, 0);
			while (history.size() > historySize) {
				history.removeElementAt(history.size() - 1);
			}
		}
		fixed = position.isFixed();
	}

	/**
	 * Sets the map coordinates of a position from its latitude and longitude.
	 */
	protected void project(GPSPosition position) {
		if (projector != null) {
			projector.transform(position);
		}
	}

	public PositionHistory getHistory(int count) {
		Vector last = new Vector();
		synchronized (history) {
			for (int i = 0; i < count && i < history.size(); i++) {
				last.addElement(history.elementAt(i));
			}
		}
		return new PositionHistory(last);
	}

	/**
	 * The device has one receiver, so every user is located by this locator.
	 */
	public LocatorCriteria locate(String user) {
		return this;
	}

	public UserLocator getLocator() {
		return this;
	}

	/**
	 * Whether the receiver has a fix now: the user position is drawn as fixed, the player's
	 * location listeners get quality 5 instead of 0, and the POI finder locates only then.
	 */
	public boolean isFixed() {
		return fixed;
	}

	/**
	 * Whether this locator runs with something giving it positions (false before initialize, after
	 * stop, or without a source); around-me and the route page show that there is no GPS when it
	 * is false. An active locator without fix still gives its last position or the initial centre.
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Whether positions keep the satellites used; without them the map shows no signal level.
	 */
	public void setSatellitesEnabled(boolean enabled) {
		satellitesEnabled = enabled;
	}

	public void stop() {
		active = false;
		fixed = false;
		if (source != null) {
			source.close();
		}
	}

	/**
	 * Loads a projection plugin jar; getProjector and getInverseTransformer then give what it holds.
	 */
	public static void loadPlugin(String jarPath) {
		JarGeoTransformerLoader loader = new JarGeoTransformerLoader();
		loader.loadFromJar(jarPath);
		plugin = loader;
	}

	public static IGPSPositionGeoTransformer getProjector() {
		return plugin != null ? plugin.getGpsTransformer() : null;
	}

	public static IGeoTransformer getInverseTransformer() {
		return plugin != null ? plugin.getTransformer() : null;
	}
}

package com.briravio.portal.userlocator.gps;

import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * GpsLocator fed by Android's LocationManager (GPS and network providers). Only GPS locations
 * count as a fix, and the fix is lost when no GPS location came for delayToDecideNoFix ms or the
 * GNSS engine stops (getStatusCallback).
 */
public class GpsLocationListener extends GpsLocator implements LocationListener {

	/** used when the delayToDecideNoFix setting is missing */
	private static final int DEFAULT_NO_FIX_DELAY = 10000;

	private int noFixDelay;

	private volatile long lastFixTime = 0;

	/**
	 * @param delayToDecideNoFix milliseconds, as a setting string; missing or empty gives 10000
	 */
	public GpsLocationListener(IGPSPositionGeoTransformer transformer, String delayToDecideNoFix) {
		this.projector = transformer;
		if (delayToDecideNoFix == null || delayToDecideNoFix.length() == 0) {
			noFixDelay = DEFAULT_NO_FIX_DELAY;
		}
		else {
			noFixDelay = Integer.parseInt(delayToDecideNoFix);
		}
	}

	public void setTransformer(IGPSPositionGeoTransformer transformer) {
		this.projector = transformer;
	}

	/**
	 * The position of an Android location, projected. Android gives its accuracy in metres, not
	 * as a dilution of precision, so the accuracies are left unknown.
	 */
	public GPSPosition toPosition(Location location) {
		Date date = new Date(location.getTime());
		SimpleDateFormat format = new SimpleDateFormat("HHmmss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		float altitude = location.hasAltitude() ? (float) location.getAltitude() : Float.NaN;
		GPSPosition position = new GPSPosition(location.getLatitude(), location.getLongitude(), altitude,
				Float.NaN, Float.NaN, new Object[12], format.format(date), date,
				LocationManager.GPS_PROVIDER.equals(location.getProvider()));
		project(position);
		return position;
	}

	public void onLocationChanged(Location location) {
		GPSPosition position = toPosition(location);
		if (position.isFixed()) {
			lastFixTime = System.currentTimeMillis();
		}
		addPosition(position);
	}

	/**
	 * The GNSS engine stopping loses the fix. (The GpsStatus listener the player first used is
	 * refused from Android 11 on.)
	 */
	private GnssStatus.Callback statusCallback = new GnssStatus.Callback() {
		public void onStopped() {
			lastFixTime = 0;
		}
	};

	public GnssStatus.Callback getStatusCallback() {
		return statusCallback;
	}

	public boolean isFixed() {
		return lastFixTime != 0 && System.currentTimeMillis() - lastFixTime <= noFixDelay;
	}
}

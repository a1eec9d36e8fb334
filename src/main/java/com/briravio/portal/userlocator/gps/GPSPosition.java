package com.briravio.portal.userlocator.gps;

import com.briravio.portal.userlocator.IPosition;

import java.util.Date;

/**
 * One GPS fix: x, y hold its WGS84 longitude and latitude as received, and its map coordinates
 * once projected (IGPSPositionGeoTransformer).
 */
public class GPSPosition implements IPosition {

	/** map coordinates, set by the projection */
	public float x;

	public float y;

	private float z;

	private float accuracy;

	private float verticalAccuracy;

	private Object[] satellites;

	private String rawTimeStamp;

	private Date date;

	private boolean fixed;

	/**
	 * @param z altitude, NaN when unknown
	 * @param accuracy horizontal dilution of precision, NaN when unknown
	 * @param verticalAccuracy vertical dilution of precision, NaN when unknown
	 * @param satellites 12 slots, the ids of the satellites used, null for an unused slot
	 * @param rawTimeStamp UTC time of day as in NMEA, "hhmmss" followed by optional decimals
	 * @param fixed whether the receiver had a fix for this position
	 */
	public GPSPosition(double latitude, double longitude, float z, float accuracy, float verticalAccuracy,
			Object[] satellites, String rawTimeStamp, Date date, boolean fixed) {
		this.x = (float) longitude;
		this.y = (float) latitude;
		this.z = z;
		this.accuracy = accuracy;
		this.verticalAccuracy = verticalAccuracy;
		this.satellites = satellites;
		this.rawTimeStamp = rawTimeStamp;
		this.date = date;
		this.fixed = fixed;
	}

	public float getCenterX() {
		return x;
	}

	public float getCenterY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public float getVerticalAccuracy() {
		return verticalAccuracy;
	}

	public Object[] getSatellites() {
		return satellites;
	}

	public String getRawTimeStamp() {
		return rawTimeStamp;
	}

	public Date getDate() {
		return date;
	}

	public boolean isFixed() {
		return fixed;
	}
}

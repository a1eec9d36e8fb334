package com.briravio.portal.userlocator.gps;

/**
 * Projection of GPS positions to map coordinates, implemented by the projection plugins
 * (conf/aproj/*.jar on the device, proj/*.jar next to the portal settings). Its name is matched
 * by GeoTransformerLoader.
 */
public interface IGPSPositionGeoTransformer {

	/**
	 * Name of the map projection positions are projected to.
	 */
	public String to();

	/**
	 * Sets position.x and position.y from its latitude and longitude.
	 */
	public void transform(GPSPosition position);
}

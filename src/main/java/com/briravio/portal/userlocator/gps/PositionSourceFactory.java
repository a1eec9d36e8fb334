package com.briravio.portal.userlocator.gps;

/**
 * Makes the raw position source a path names; chosen by class name in the settings.
 */
public interface PositionSourceFactory {

	/**
	 * @return the opened source, or null when it cannot be opened
	 */
	public PositionSource createSource(String path);
}

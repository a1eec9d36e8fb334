/*
 * Portal configuration that reports ready only when the java.vendor system property equals "The
 * Android Project", ignoring case.
 */
package com.briravio.portal;

import com.briravio.portal.userlocator.gps.GpsLocator;
import com.briravio.portal.userlocator.gps.IGPSPositionGeoTransformer;

public class AndroidPlatformLocator extends PortalConfiguration {
	private PortalHandle handle;

	public AndroidPlatformLocator(GpsLocator source, IGPSPositionGeoTransformer gpsh,PortalHandle handle) {
		super(source, gpsh);
		this.handle = handle;		
	}	

	@Override
	public boolean isReady() {
		return System.getProperty("java.vendor").equalsIgnoreCase("The Android Project");
	}
}

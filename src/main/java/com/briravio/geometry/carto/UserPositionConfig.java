/*
 * Describes a user position layer: a style id, a locator criteria source and a GPS receiver, plus
 * display flags read from properties. The constructor loads the properties before telling the
 * receiver whether satellites are enabled, so the receiver gets the configured value. Two configs
 * are equal when they share class name, layer type and style id.
 */
package com.briravio.geometry.carto;

import com.briravio.portal.ids.SequenceGenerator;
import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.userlocator.LocatorCriteria;
import com.briravio.portal.userlocator.gps.GpsLocator;

import java.util.Properties;

/**
 * Layer describing how the user position is displayed.
 */
public class UserPositionConfig implements Layer{

	/**
	 * Generated once when the class loads; every instance reports it as its layer type, and
	 * UserPositionStyler registers under the same key.
	 */
	public static final String styleKey = SequenceGenerator.nextIdString(); 
	
	private String styleId;
	private LocatorCriteria positionSource;
	GpsLocator gpsReceiver;
	
	boolean showAccuracyCircle = true;
	boolean showDirection = true;
	/**
	 * loadProperties overwrites these: a missing or empty fix duration becomes 10, and a missing
	 * no-fix duration becomes -1, which the styler treats as showing the tooltip on every render.
	 */
	int fixTooltipDuration = 0;
	int noFixTooltipDuration = -1;
	boolean showSatellites = true;

	public UserPositionConfig(Properties config, String styleId, LocatorCriteria gh, GpsLocator gpsReceiver) {
		super();
		this.styleId = styleId;
		this.positionSource = gh;
		this.gpsReceiver = gpsReceiver;
		loadProperties(config);
		gpsReceiver.setSatellitesEnabled(showSatellites);
	}

	/**
	 * @param config
	 */
	private void loadProperties(Properties config) {
		// user.gps.position.conf.show.satellites
		String prop = config.getProperty("user.gps.position.conf.show.satellites");
		// Satellites are turned off only by a present value other than true (Boolean.valueOf
		// ignores case); for example, "no" disables them, while absence keeps them on.
		if (prop != null && !Boolean.valueOf(prop).booleanValue()) {
			showSatellites = false;
		}
		// user.gps.position.conf.gps.precision.circle.show 
		prop = config.getProperty("user.gps.position.conf.gps.precision.circle.show");
		// A missing flag means shown, so only an explicit non-true value hides the circle or the
		// direction.
		showAccuracyCircle = (prop== null) || Boolean.valueOf(prop).booleanValue();
		
		prop = config.getProperty("user.gps.position.conf.user.direction.show");
		showDirection = (prop == null) || Boolean.valueOf(prop).booleanValue();
	
		prop = config.getProperty("user.gps.position.conf.tooltip.duration.fix");
		if (prop != null && prop.length() != 0) {
			fixTooltipDuration = Integer.parseInt(prop);
		}
		else {
			fixTooltipDuration = 10;
		}
	
		prop = config.getProperty("user.gps.position.conf.tooltip.duration.nofix");
		if (prop != null && prop.length() != 0) {
			noFixTooltipDuration = Integer.parseInt(prop);
		}
		else {
			noFixTooltipDuration = -1;
		}
		
	}

	public String getStyleId() {
		return styleId;
	}

	public LocatorCriteria getPositionSource() {
		return positionSource;
	}

	@Override
	public String getLayerType() {
		return styleKey;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object arg0) {
		boolean result = false;
		if (arg0.getClass().getName().equals(getClass().getName())) {
			UserPositionConfig layer = (UserPositionConfig) arg0;
			if (layer.getLayerType().equals(getLayerType()) && layer.getStyleId().equals(getStyleId())){
				result = true;
			}
		}
		return result;
	}
}

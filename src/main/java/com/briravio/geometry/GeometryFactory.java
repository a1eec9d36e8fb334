/*
 * Resolves a map layout from portal settings and hands it to a subclass. create reads viewWidth
 * and viewHeight, replaces them with mapPluginWidth and mapPluginHeight when those are non-empty,
 * and defaults top and left to 0 unless mapPluginTop and mapPluginLeft are set. It then calls the
 * supplier's createGeometry with both the resolved and the original view sizes.
 */
package com.briravio.geometry;

import com.briravio.portal.PortalContext;

public abstract class GeometryFactory {
	
	protected final int unitMultiplier = 10;	

	public GeometryFactory(){
		super();
	}
	public static Geometry create(PortalContext context, GeometryFactory supplier) {
		// viewWidth and viewHeight are required, because Integer.parseInt throws
		// NumberFormatException on a null or non-numeric value.
		int viewWidth = Integer.parseInt(context.getSetting("viewWidth"));
		int width = viewWidth;
		String pluginWidthStr = context.getSetting("mapPluginWidth");
		// Example: viewWidth 240 with an empty mapPluginWidth gives width 240; with mapPluginWidth
		// 200, width is 200 while viewWidth stays 240.
		width = (pluginWidthStr != null && pluginWidthStr.length() > 0 ) ? Integer.parseInt(pluginWidthStr) : width;
		int viewHeight = Integer.parseInt(context.getSetting("viewHeight"));
		int height = viewHeight;
		String pluginHeightStr = context.getSetting("mapPluginHeight");
		height = (pluginHeightStr != null && pluginHeightStr.length() > 0 ) ? Integer.parseInt(pluginHeightStr) : height;
		
		int top = 0;
		String pluginTopStr = context.getSetting("mapPluginTop");
		top = (pluginTopStr != null && pluginTopStr.length() != 0) ? Integer.parseInt(pluginTopStr) : top;
		int left = 0;
		String pluginLeftStr = context.getSetting("mapPluginLeft");
		left = (pluginLeftStr != null && pluginLeftStr.length() != 0) ? Integer.parseInt(pluginLeftStr) : left;
		return supplier.createGeometry(width, height, top, left, supplier.readRefreshInterval(context), viewWidth, viewHeight);
	}

	/**
	 * @param refreshInterval
	 * @return the interval multiplied by 10, or -1 if unset
	 */
	protected int scaleInterval(int refreshInterval) {
		// -1 passes through unscaled so it still means unset; any other value is multiplied, so
		// 500 becomes 5000.
		return (refreshInterval != -1) ? refreshInterval * unitMultiplier: refreshInterval;
	}

	/**
	 * Reads the map refresh interval, falling back to the scaled user position refresh interval.
	 */
	protected int readRefreshInterval(PortalContext context) {
		// A map interval is used as given; with neither setting present the result is -1.
		String interval = context.getSetting("mapRefreshIntervalInMs");
		int result;
		if (interval != null && interval.length() > 0) {
			result = Integer.valueOf(interval).intValue();
		}
		else {
			interval = context.getSetting("userPositionRefreshIntervalInMs");
			result = scaleInterval((interval != null && interval.length() > 0) ? Integer.valueOf(interval).intValue() : -1);
		}
		return result;
	}
	
	public abstract Geometry createGeometry(int width, int height, int top, int left, int refreshInterval, int viewWidth, int viewHeight);
}

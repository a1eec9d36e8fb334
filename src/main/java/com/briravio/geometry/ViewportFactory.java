/*
 * Resolves the map size the same way GeometryFactory does: mapPluginWidth and mapPluginHeight
 * override viewWidth and viewHeight when non-empty. It passes that size, with the given geometry,
 * to the supplier's build. Missing view sizes make parseInt throw.
 */
package com.briravio.geometry;

import com.briravio.portal.PortalContext;
import com.briravio.portal.lookandfeel.Factory;

public abstract class ViewportFactory {

	public static Factory create(PortalContext context, Geometry geometry, ViewportFactory supplier) {
		int width = Integer.parseInt(context.getSetting("viewWidth"));
		String pluginWidthStr = context.getSetting("mapPluginWidth");
		width = (pluginWidthStr != null && pluginWidthStr.length() > 0 ) ? Integer.parseInt(pluginWidthStr) : width;
		
		int height = Integer.parseInt(context.getSetting("viewHeight"));
		String pluginHeightStr = context.getSetting("mapPluginHeight");
		height = (pluginHeightStr != null && pluginHeightStr.length() > 0 ) ? Integer.parseInt(pluginHeightStr) : height;
	
		return supplier.build(geometry, width, height);
	}
	
	
	public abstract Factory build(Geometry geometry,int width, int height);
	
}

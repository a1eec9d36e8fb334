/*
 * Mutable holder that PortalConfiguration fills while choosing a position source: path, factory
 * class name, enabled flag and factory.
 */
package com.briravio.portal;

import com.briravio.portal.userlocator.gps.PositionSourceFactory;

public final class GpsSourceSettings
{
	String path = null;
	String factoryClassName = null;
	boolean enabled = true;
	PositionSourceFactory source = null;

	protected GpsSourceSettings()
	{}
}

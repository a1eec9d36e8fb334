package com.briravio.android;

import com.briravio.portal.userlocator.gps.PositionProvider;

final class GpsSourceConfig {


	String sourceUri = null;


	String className = null;


	boolean enabled = true;


	PositionProvider source = null;

}

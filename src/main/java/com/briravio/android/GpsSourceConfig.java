/*
 * Holds the source factory and URI that loadFromCache chooses for initSource.
 */
package com.briravio.android;

import com.briravio.portal.userlocator.gps.PositionSourceFactory;

final class GpsSourceConfig {


	String sourceUri = null;


	String className = null;


	boolean enabled = true;


	PositionSourceFactory source = null;

}

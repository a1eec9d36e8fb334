/*
 * Declares the load-then-get contract that DexGeoTransformerLoader fulfils through methods
 * inherited from GeoTransformerLoader.
 */
package com.briravio.portal.geotransform;

import com.briravio.portal.userlocator.gps.IGPSPositionGeoTransformer;

public interface GeoTransformerProvider {

	public abstract IGPSPositionGeoTransformer getGpsTransformer();

	public abstract boolean loadFromJar(String geoTransformerLocation);

	public abstract IGeoTransformer getTransformer();

}

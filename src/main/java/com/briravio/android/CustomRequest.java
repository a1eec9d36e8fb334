/*
 * Platform locator whose init always gives the parent a non-null settings map that carries the
 * owning player's binding class name.
 */
package com.briravio.android;

import com.briravio.portal.AndroidPlatformLocator;
import com.briravio.portal.PortalException;
import com.briravio.portal.PortalHandle;
import com.briravio.portal.userlocator.gps.GpsLocator;
import com.briravio.portal.userlocator.gps.IGPSPositionGeoTransformer;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

class CustomRequest extends AndroidPlatformLocator {
	final SessionRegistrar owner;

	CustomRequest(SessionRegistrar owner, GpsLocator h1, IGPSPositionGeoTransformer igpspositiongeotransformer, PortalHandle portalhandle) {
		super(h1, igpspositiongeotransformer, portalhandle);
		this.owner = owner;
	}

	@Override
	public void init(Map map, String s, InputStream inputstream, String s1, String s2) throws PortalException {
		Map map1;
		// A map supplied by the caller is changed in place. A null one is replaced by a fresh
		// HashMap so the put below cannot fail.
		if (map == null) {
			map1 = new HashMap();
		} else {
			map1 = map;
		}
		map1.put("ifoiFactoryClassName", owner.owner.getBindingClassName());
		super.init(map1, s, inputstream, s1, s2);
	}
}

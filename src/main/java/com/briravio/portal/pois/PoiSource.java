package com.briravio.portal.pois;

import com.briravio.portal.node.type.Metrics;

/**
 * A POI as the push finder needs it: its id and the bounds of its geometry.
 */
public interface PoiSource
{
	public String getId();

	public Metrics getBounds();
}

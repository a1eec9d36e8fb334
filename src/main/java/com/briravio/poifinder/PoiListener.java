package com.briravio.poifinder;

/**
 * Told the id of each POI the finder pushes.
 */
public interface PoiListener
{
	public void onPoiChanged(String poiId);
}

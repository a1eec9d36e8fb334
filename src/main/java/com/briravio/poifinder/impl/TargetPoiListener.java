package com.briravio.poifinder.impl;

import com.briravio.poifinder.PoiListener;

/**
 * Follows one target POI: it is marked triggered once the finder pushes that POI.
 */
public class TargetPoiListener implements PoiListener
{
	private String poiId;

	private boolean triggered;

	public void setPoiId(String poiId)
	{
		this.poiId = poiId;
	}

	public void setTriggered(boolean triggered)
	{
		this.triggered = triggered;
	}

	@Override
	public void onPoiChanged(String id)
	{
		if (id.equals(poiId))
		{
			setTriggered(true);
		}
	}
}

package com.briravio.poifinder;

import com.briravio.portal.PortalRunnable;

import java.util.List;
import java.util.Map;

public interface PoiFinder extends PortalRunnable
{
	public void addFilter(PushFilter filter);
	
	public void addListener(PoiListener listener);
	
	/**
	* Define the list of uuids that should considered as source for POI creation.
	*/
	public void setSearchIds(List ids);
	
	public String getLastId();
	
	public void removeFilter(PushFilter filter);
	
	public void removeListener(PoiListener listener);
	
	/**
	 * In AbstractPoiFinder this activates the triggers and lets the run loop start locating.
	 */
	public void pause();
	
	public boolean isActive();
	
	public Map getPoiMap();
}

/*
 * Gives the location code access to its host's configuration, system services and screen controls;
 * LocationServiceImpl reads configuration properties and the location manager through it.
 */
package com.briravio.android;

public interface HostContext {
	
	public LauncherConfig getConfig();

	public String getParameter(String name, String name2, boolean b);

	public void setViewport(float xmin, float ymin, float xmax, float ymax,
	        float phyWidth, float phyHeight);

	public void setZoom(int i);

	public void setStatus(String message);

	public void close();

	public void openUrl(String link);

	public ServerPingThread getMapView();

	public Object getSystemService(String context);

}

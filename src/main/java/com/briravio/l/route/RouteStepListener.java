/*
 * Forwards each status change's id and force flag to setSelectedPoi on its RouteLayer.
 */
package com.briravio.l.route;

import com.briravio.route.StatusListener;

class RouteStepListener  implements StatusListener
{
	final RouteLayer layer ;
	
	RouteStepListener(RouteLayer routeLayer)
	{
		layer = routeLayer ;
	}
	@Override
	public void onStatusChanged(String id,boolean forceHighlight)
	{
		layer.setSelectedPoi(id,forceHighlight);
	}
}

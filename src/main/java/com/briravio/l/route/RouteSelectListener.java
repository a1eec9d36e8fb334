/*
 * Forwards route updates to RouteLayer.onPoiChanged, where a null feature clears the pending
 * highlight.
 */
package com.briravio.l.route;

import com.briravio.portal.node.Document;
import com.briravio.route.RouteListener;

class RouteSelectListener  implements RouteListener
{
	final RouteLayer layer ;
	
	RouteSelectListener(RouteLayer routeLayer)
	{
		layer = routeLayer ;
	}	
	@Override
	public void onRouteUpdated(Document feature)
	{
		layer.onPoiChanged(feature);
	}
}

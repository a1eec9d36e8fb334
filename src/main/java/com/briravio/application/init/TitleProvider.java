/*
 * Supplies the current route id by reading RouteKeys.ROUTE_ID_KEY from the portal context on each
 * call, so later changes are seen without rebuilding.
 */
package com.briravio.application.init;

import com.briravio.application.quizz.RouteSource;
import com.briravio.portal.PortalContext;
import com.briravio.route.RouteKeys;

class TitleProvider implements RouteSource
	{
		private final PortalContext context;
		TitleProvider (final PortalContext context) {this.context = context;}

		@Override
		public String getRouteId ()
		{
			return ((String) context.getAttribute (RouteKeys.ROUTE_ID_KEY));
		}
	}

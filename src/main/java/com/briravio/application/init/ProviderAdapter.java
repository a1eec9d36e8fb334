/*
 * A viewport factory that ignores geometry, type and specialization and returns a new
 * RoutePageHandler, backed by a TitleProvider for the stored context, on each build call.
 */
package com.briravio.application.init;

import com.briravio.application.quizz.RoutePageHandler;
import com.briravio.portal.PortalContext;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.geometry.Geometry;
import com.briravio.geometry.ViewportFactory;

class ProviderAdapter extends ViewportFactory
	{
		private final PortalContext context;
		ProviderAdapter (final PortalContext context) {this.context = context;}

		@Override
		public Factory build (final Geometry geometry, final int type, final int specialization)
		{
			return new RoutePageHandler (new TitleProvider (context));
		}
	}

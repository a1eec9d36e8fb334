/*
 * Serves the homepage by passing the fixed URL getInfoFoi?id=10-homepage to the parent's render
 * method.
 */
package com.briravio.application.guide;

import web.server.http.Request;
import web.server.http.Response;

import com.briravio.render.servlet.PageServlet;

import java.io.IOException;

public class HomepageServlet extends PageServlet
	{
		@Override
		protected void handleRequest (final Request request, final Response response) throws IOException
		{
			super.render (request,response,"getInfoFoi?id=10-homepage",true);
		}
	}

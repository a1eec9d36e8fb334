/*
 * Lists the points of interest of the route whose id is stored in the portal configuration under
 * RouteKeys.ROUTE_ID_KEY. handleRequest picks NoRoutePage when no route id is set. Otherwise
 * buildStage reads the route from the locator source and wraps its first list in an ItemList,
 * titled with a translated label plus the route heading, and GpsPoiListBuilder renders it.
 */
package com.briravio.application.guide;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import com.briravio.application.quizz.ContentItem;
import com.briravio.application.quizz.GpsPoiListBuilder;
import com.briravio.application.tour.quizz.NoRoutePage;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalConfiguration;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.node.Document;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.task.TaskQueue;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.route.RouteKeys;
import com.briravio.l.LanguageManager;
import com.briravio.list.ItemList;

import java.io.IOException;

public class RoutePoisServlet extends AbstractPageServlet
{
	public RoutePoisServlet ()
	{
		// Assigns the inherited handler used when a route is set and found.
		handler = new GpsPoiListBuilder ();
	}

	/**
	 * Used only when no route id is set. Its token holds the resource provider and configuration,
	 * not the buildArgs token.
	 */
	Factory fallbackHandler = new NoRoutePage ();

	protected String buildTitle (final Document route)
	{
		// Example: a translated label "Route POIs" and heading "Old town" give "Route POIs Old
		// town".
		return LanguageManager.translate ("RoutePoisListServlet.title") + " " + route.getHeading ();
	}

	@Override
	public ContentItem buildStage (final Request req, final SessionStore session)
	{
		final PortalConfiguration configuration = (PortalConfiguration) session.get (PortalKeys.PORTAL_CONTEXT);
		final String routeId = (String) configuration.getAttribute (RouteKeys.ROUTE_ID_KEY);
		final LocatorSource queryProvider = configuration.getLocatorSource ();
		ContentItem result;
		try
		{
			final Document route = queryProvider.readEntry (routeId);
			// The list at index 0 of the route, with the route and locator source, forms the
			// displayed items.
			result = new ContentItem (buildTitle (route),new ItemList (route,route.getList (0),queryProvider));
		}
		catch (final QueryException ex)
		{
			ex.printStackTrace ();
			// A failed lookup returns null, and the caller then shows the error page.
			result = null;
		}
		return result;
	}

	@Override
	protected void handleRequest (final Request request, final Response response) throws IOException
	{
		final SessionStore session = getSessionStore ();
		final TaskQueue queue = (TaskQueue) session.get (PortalKeys.taskQueueKey);
		final ErrorPageRenderer renderer = (ErrorPageRenderer) session.get (PortalKeys.pageRendererKey);
		final PortalConfiguration configuration = (PortalConfiguration) session.get (PortalKeys.PORTAL_CONTEXT);
		try
		{
			queue.begin ();
			try
			{
				// The token is built before the branch, so it exists even when the fallback page
				// uses its own arguments.
				final Parameters token = (Parameters) buildArgs (request,session);
				final NamedDescriptor epd;
				// Reads the same attribute buildStage uses, so buildStage runs only when an id is
				// present.
				if (((String) configuration.getAttribute (RouteKeys.ROUTE_ID_KEY)) == null)
				{
					final ResourceProvider rp = (ResourceProvider) configuration.getAttribute (PortalKeys.resourcesKey);
					epd = (NamedDescriptor) fallbackHandler.create (null,new ParameterList (new Object []{rp,configuration}));
				}
				else
				{
					final ContentItem stage = buildStage (request,session);
					if (stage == null)
					{
						renderer.writePageSafely (response,getErrorMessage ());
						// The finally block still ends the task queue after this early return.
						return;
					}
					epd = (NamedDescriptor) handler.create (stage,token);
				}
				renderer.writeStatusOf (response,epd);
			}
			catch (final CodedException ex)
			{
				ex.printStackTrace ();
				renderer.writePageSafely (response,getErrorMessage ());
			}
		}
		finally
		{
			queue.end ();
		}
	}
}

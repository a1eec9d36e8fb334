/*
 * Renders the quiz answer page for the entry named by the id request parameter. handleRequest
 * reads the entry and its depth-based layout from the locator source. It then hands the entry to
 * QuizzPage, along with a token of resource provider, context, asset resolver, layout and request
 * parameters. Lookup and factory errors both print the trace and write a fixed error text, and the
 * finally block closes the task queue on the early return too.
 */
package com.briravio.application.guide;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import com.briravio.application.BaseBriravioPage;
import com.briravio.application.quizz.QuizzPage;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.node.Document;
import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.task.TaskQueue;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Token;

import java.io.IOException;
import java.util.Map;

public class QuizAnswerServlet extends BaseBriravioPage {
		/**
		 * One QuizzPage per servlet instance, reused for every request it serves.
		 */
		protected Factory handler = new QuizzPage ();

		@Override
		protected void handleRequest (final Request request, final Response response) throws IOException
		{
			final SessionStore session = getSessionStore ();
			final ErrorPageRenderer renderer = (ErrorPageRenderer) session.get (PortalKeys.pageRendererKey);
			final TaskQueue queue = (TaskQueue) session.get (PortalKeys.taskQueueKey);
			final PortalContext context = (PortalContext) session.get (PortalKeys.PORTAL_CONTEXT);
			final ResourceProvider rp = (ResourceProvider) context.getAttribute (PortalKeys.resourcesKey);
			final LocatorSource queryProvider = context.getLocatorSource ();
			try
			{
				queue.begin ();
				final Map params = collectRequestParams (request);
				// The id parameter is read as a String; when it is absent, null is passed to
				// readEntry.
				final String id = (String) params.get ("id");
				// Both stay null until the lookup succeeds. A QueryException reports the failure
				// and returns before the handler runs.
				Document poi = null;
				Layout layout = null;
				try
				{
					poi = queryProvider.readEntry (id);
					// The depth of the entry read above selects the layout, so this must follow
					// readEntry.
					layout = queryProvider.getConfig ().getLayout (poi.getDepth ());
				}
				catch (final QueryException ex)
				{
					ex.printStackTrace ();
					renderer.writePageSafely (response,"cannot get quiz anwser page !");
					// The finally block still ends the queue after this return.
					return;
				}
				final AssetResolver assetPathProvider = (AssetResolver) context.getAttribute (PortalKeys.assetResolverKey);
				// Same argument order as the multimedia page: resource provider, context, asset
				// resolver, layout, parameters.
				final Token args = new ParameterList (new Object []{rp,context,assetPathProvider,layout,params});
				try
				{
					renderer.writeStatusOf (response,(NamedDescriptor) handler.create (poi, args));
				}
				catch (final CodedException ex)
				{
					ex.printStackTrace ();
					renderer.writePageSafely (response,"cannot get quiz anwser page !");
				}
			}
			finally
			{
				queue.end ();
			}
		}
	}

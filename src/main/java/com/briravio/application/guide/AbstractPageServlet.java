/*
 * Serves a page by building a content item from the request and session, bundling shared objects
 * into an argument token, and passing both to a factory whose descriptor is written to the
 * response. Subclasses supply buildStage and assign handler, usually in their constructor.
 * handleRequest runs the whole exchange between begin and end on the session's task queue, and the
 * finally block ends the queue even when rendering fails. A CodedException from the factory is
 * printed and replaced by the generic error page.
 */
package com.briravio.application.guide;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import com.briravio.application.BaseBriravioPage;
import com.briravio.application.quizz.ContentItem;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalConfiguration;
import com.briravio.portal.task.TaskQueue;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Token;

import java.io.IOException;
import java.util.Map;

public abstract class AbstractPageServlet extends BaseBriravioPage
{
	/**
	 * Produces the content passed as the first argument to handler.create; subclasses decide what
	 * it holds.
	 */
	public abstract ContentItem buildStage (Request request,SessionStore session);

	/**
	 * Subclasses set this; handleRequest calls create on it, so it must be assigned before the
	 * first request arrives.
	 */
	protected Factory handler;

	@Override
	protected void handleRequest (final Request request,final Response response) throws IOException
	{
		final SessionStore session = getSessionStore ();
		final TaskQueue queue = (TaskQueue) session.get (PortalKeys.taskQueueKey);
		final ErrorPageRenderer renderer = (ErrorPageRenderer) session.get (PortalKeys.pageRendererKey);
		try
		{
			queue.begin ();
			try
			{
				// Java evaluates arguments left to right, so buildStage runs before buildArgs, and
				// both run inside the queue bracket.
				renderer.writeStatusOf (response,(NamedDescriptor) handler.create (buildStage (request,session),buildArgs (request,session)));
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

	/**
	 * Packs the resource provider, the portal configuration and the collected request parameters,
	 * in that order, into the token each factory receives.
	 */
	protected Token buildArgs (final Request request,final SessionStore session)
	{
		final PortalConfiguration configuration = (PortalConfiguration) session.get (PortalKeys.PORTAL_CONTEXT);
		final ResourceProvider rp = (ResourceProvider) configuration.getAttribute (PortalKeys.resourcesKey);
		final Map params = collectRequestParams (request);
		return new ParameterList (new Object [] {rp,configuration,params});
	}
}

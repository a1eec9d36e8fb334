/*
 * Renders the language selection page. handleRequest gives LanguageChooserHandler no content item,
 * only a token holding the resource provider and portal context, and writes the resulting
 * descriptor inside the task queue's begin/end bracket. If the factory raises CodedException, the
 * trace is printed and a fixed error text replaces the page.
 */
package com.briravio.application.guide;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import com.briravio.application.BaseBriravioPage;
import com.briravio.application.quizz.LanguageChooserHandler;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.task.TaskQueue;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Token;

import java.io.IOException;

public class ChooseLangServlet extends BaseBriravioPage
	{
		/**
		 * Created with the servlet instance and reused across its requests.
		 */
		protected Factory handler = new LanguageChooserHandler ();

		@Override
		protected void handleRequest (final Request request, final Response response) throws IOException
		{
			final SessionStore session = getSessionStore ();
			final TaskQueue queue = (TaskQueue) session.get (PortalKeys.taskQueueKey);
			final ErrorPageRenderer renderer = (ErrorPageRenderer) session.get (PortalKeys.pageRendererKey);
			final PortalContext context = (PortalContext) session.get (PortalKeys.PORTAL_CONTEXT);
			// These lookups happen before queue.begin, so a failure here occurs outside the queue
			// bracket.
			final ResourceProvider rp = (ResourceProvider) context.getAttribute (PortalKeys.resourcesKey);
			try
			{
				queue.begin ();
				{
					// Resource provider first, then context; the handler receives exactly these
					// two values.
					final Token tk = new ParameterList (new Object [] {rp,context});
					try
					{
						renderer.writeStatusOf (response,(NamedDescriptor) handler.create (null,tk));
					}
					catch (final CodedException ex)
					{
						ex.printStackTrace ();
						renderer.writePageSafely (response,"cannot get choose lang page !");
					}
				}
			}
			finally
			{
				// Runs whether rendering succeeded or an exception escaped.
				queue.end ();
			}
		}
	}

/*
 * Serves the guide page for the document named by the request's "id" parameter. Session-held
 * objects supply the error/page writer, a task queue and the portal context, and the context's
 * attributes hold the resource provider. Between queue.begin() and queue.end(), the document is
 * read from the context's locator source and passed to the renderer along with a resources/context
 * parameter list. The renderer's NamedDescriptor is then written to the response, and a failed
 * read or render writes an error page instead.
 */
package com.briravio.application.guide;

import com.briravio.application.BaseBriravioPage;
import com.briravio.application.quizz.GuidagePageRenderer;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.node.Document;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.task.TaskQueue;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.ResourceProvider;
import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import java.io.IOException;

/**
 * Renders the guide description page.
 */
public class GuidePageHandler extends BaseBriravioPage {
	
	protected Factory renderer = new GuidagePageRenderer();
	
	@Override
	protected void handleRequest(Request request, Response response) throws IOException {
		SessionStore sess = getSessionStore();
		ErrorPageRenderer error = (ErrorPageRenderer) sess.get(PortalKeys.pageRendererKey);
		TaskQueue queue = (TaskQueue) sess.get(PortalKeys.taskQueueKey);
		PortalContext cx = (PortalContext) sess.get(PortalKeys.PORTAL_CONTEXT);
		ResourceProvider res = (ResourceProvider) cx.getAttribute(PortalKeys.resourcesKey);
		try {
			// START THE QUEUE
			queue.begin();
			// LOAD THE MODEL
			String modelId = request.getParameter("id");
			Document model = null;
			// A QueryException is printed, and an error page is written instead of the page.
			try{
				model = cx.getLocatorSource().readEntry(modelId);
			}catch(QueryException e){
				e.printStackTrace();
				error.writePageSafely(response, "cannot get see or guide page !");
				// Returning here still runs the finally block, so the queue is ended on this path
				// too.
				return;
			}
			// The renderer receives the resource provider and the portal context together as its
			// token.
			ParameterList handles = new ParameterList(new Object[]{res,cx});

			// MAKE THE PAGE
			try {
				PortalSource source = model;
				NamedDescriptor desc = (NamedDescriptor) renderer.create(source, handles);

				// WRITE THE PAGE
				error.writeStatusOf(response, desc);
			} catch (CodedException e) {
				e.printStackTrace();
				error.writePageSafely(response, "cannot get see or guide page !");
			}
		} 
		finally {
			// Runs on every exit, including the early return and any unchecked exception, so each
			// begin() is paired with an end().
			queue.end();
		}	
	}

}

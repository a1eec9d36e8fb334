/*
 * Shows the info page for the point of interest last recorded by the PoiFinder held in the portal
 * context. When getLastId returns null or an empty string, a NoInfoPage descriptor is rendered.
 * Otherwise the request goes through the parent render to getInfoFoi with that id. Both branches
 * run between begin and end on the session task queue.
 */
package com.briravio.application.guide;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import com.briravio.application.tour.quizz.NoInfoPage;
import com.briravio.poifinder.PoiFinder;
import com.briravio.poifinder.PoiFinderKeys;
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
import com.briravio.render.servlet.PageServlet;

import java.io.IOException;

public class InfoPageServlet extends PageServlet {
	/**
	 * Created by the first request that has no last id, then reused.
	 */
	Factory handler = null;

	@Override
	protected void handleRequest(Request request, Response response) throws IOException {
		SessionStore session = getSessionStore();
		TaskQueue queue = (TaskQueue) session.get(PortalKeys.taskQueueKey);
		ErrorPageRenderer renderer = (ErrorPageRenderer) session.get(PortalKeys.pageRendererKey);
		final PortalContext context = (PortalContext) session.get(PortalKeys.PORTAL_CONTEXT);
		final PoiFinder poiFinder = (PoiFinder) context.getAttribute(PoiFinderKeys.pushKey);
		try {
			queue.begin();

			// Example: a last id of "42" leads to render with "./getInfoFoi?id=42".
			final String lastId = poiFinder.getLastId();
			if (lastId == null || lastId.length() == 0)
			{
				try
				{
					final ResourceProvider rp = (ResourceProvider) context.getAttribute(PortalKeys.resourcesKey);
					if (handler == null)
						handler = new NoInfoPage();
					// Token order is resource provider, then context.
					Token args = new ParameterList(new Object[]{rp, context});
					NamedDescriptor epd = (NamedDescriptor) handler.create(null, args);
					renderer.writeStatusOf(response, epd);
				}
				catch (CodedException ex)
				{
					ex.printStackTrace();
					// Only the no-info branch can reach this handler; the render branch is outside
					// this try.
					renderer.writePageSafely(response, getErrorMessage());
				}
			}
			else
				super.render(request, response, "./getInfoFoi?id=" + lastId, true);
		} finally {
			queue.end();
		}
	}
}

/*
 * Serves the poi number page. It reads a hash from the "number" request parameter, maps it to an
 * info id through the poi lookup kept in the portal context, and renders that info page. The error
 * renderer, task queue and portal context all come from the session store. The task queue is
 * bracketed by begin and end around all the work. A missing parameter yields a status page built
 * by the shared factory. An unknown hash or a coded exception yields an error page.
 */
package com.briravio.poi.servlet;

import com.briravio.poi2.PoiKeys;
import com.briravio.poi2.PoiLookup;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.history.UrlHistoryHelper;
import com.briravio.portal.task.TaskQueue;
import com.briravio.render.servlet.PageServlet;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import java.io.IOException;

public abstract class PoiNumberServlet extends PageServlet
{

	/**
	 * Static, so one factory serves every subclass; it is used only for requests without a number.
	 */
	protected static Factory dispatcher;
	
	@Override
	protected void handleRequest(Request req, Response resp) throws IOException
	{
		SessionStore session    = getSessionStore();
		ErrorPageRenderer err	= (ErrorPageRenderer)session.get(PortalKeys.pageRendererKey);
		TaskQueue queue		 	= (TaskQueue)session.get(PortalKeys.taskQueueKey);
		PortalContext look		= (PortalContext)session.get(PortalKeys.PORTAL_CONTEXT);
		ResourceProvider rp		= (ResourceProvider)look.getAttribute(PortalKeys.resourcesKey);
		
		// The queue is closed in finally, so it closes even if begin or rendering throws.
		try
		{
			queue.begin();
			
			try
			{
				String hash		= req.getParameter("number");
				PoiLookup lu	= (PoiLookup)look.getAttribute(PoiKeys.keyStore);
						
				// Without a number, the resource provider and the lookup are passed to the
				// factory, and the descriptor it creates is written as the response status.
				if (hash == null)
				{
					PoiLookup p		= (PoiLookup)look.getAttribute(PoiKeys.keyStore);
					ParameterList pa= new ParameterList(new Object[]{rp, p});
					
					err.writeStatusOf(resp, (NamedDescriptor)dispatcher.create(null, pa));
				}
				else
				{
					UrlHistoryHelper.forgetUrl(session, getCurrentUrl());
					
					String id = lu.findInfoId(hash);
					
					// A found id is rendered as a page path, so id 42 renders "getInfoFoi?id=42".
					if (id != null)
						super.render(req, resp, "getInfoFoi?id=" + id, true);
					else
						err.writePageSafely(resp, "cannot get poi number page !");
				}
			}
			catch(CodedException ce)
			{
				// A lookup or render failure is printed and answered with the same error page as
				// an unknown hash.
				ce.printStackTrace();
				err.writePageSafely(resp, "cannot get poi number page !");
			}
		}
		finally
		{
			queue.end();
		}
	}
}

/*
 * Guards an admin list page with a code sent as the codeAdmin request parameter. If the code is
 * missing, empty or differs from the "ac" setting, a page built by the shared AdminPageHandler is
 * rendered with only the resource provider as argument. Otherwise the request goes to the parent's
 * render for the adminList info page. This servlet uses no task queue bracket.
 */
package com.briravio.application.guide;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import com.briravio.application.quizz.AdminPageHandler;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Token;
import com.briravio.render.servlet.PageServlet;

import java.io.IOException;

public class AdminListServlet extends PageServlet
	{
		/**
		 * Static, so one handler instance is shared by every instance of this servlet.
		 */
		private static Factory defaultHandler = new AdminPageHandler ();

		@Override
		protected void handleRequest (final Request request, final Response response) throws IOException
		{
			final SessionStore session = getSessionStore ();
			final ErrorPageRenderer renderer = (ErrorPageRenderer) session.get (PortalKeys.pageRendererKey);
			final PortalContext context = (PortalContext) session.get (PortalKeys.PORTAL_CONTEXT);
			final ResourceProvider rp = (ResourceProvider) context.getAttribute (PortalKeys.resourcesKey);
			final String code = request.getParameter ("codeAdmin");
			// Example: codeAdmin=abc with setting ac=abc passes. When the ac setting is absent,
			// isCodeMatching returns false for any code.
			if (code == null || code.length () == 0 || !isCodeMatching (code,context.getSetting ("ac")))
			{
				try
				{
					final Token args = new ParameterList (new Object [] {rp});
					renderer.writeStatusOf (response,(NamedDescriptor) defaultHandler.create (null,args));
				}
				catch (final CodedException ex)
				{
					ex.printStackTrace ();
					// The exception's own message is written here rather than getErrorMessage.
					renderer.writePageSafely (response,ex.getMessage ());
				}
			}
			else
			{
				super.render (request,response,"getInfoFoi?id=400-adminList",true);
			}
		}

		protected boolean isCodeMatching (final String code, final String configCode)
		{
			// Exact, case-sensitive comparison; a null configCode yields false.
			return configCode != null ? (configCode.equals (code)) : false;
		}
	}

package com.briravio.render.servlet;

import b.a.a.b_2;
import b.a.a.c_2;
import web.server.SessionStore;
import com.briravio.application.BaseBriravioPage;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.history.UrlHistoryHelper;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.task.TaskQueue;
import com.briravio.locale.html.DelayedRedirectHandler;
import com.briravio.locale.html.RedirectHandler;
import com.briravio.locale.html.RedirectUrl;

import java.io.IOException;

/**
 * This class is the base class for page servlet which are rendered by the portal
 */
public abstract class PageServlet extends BaseBriravioPage {
	
	protected Factory renderer = null;

	/**
     * selects the compact renderer variant
     */
    protected boolean compactMode = false;
	
    public PageServlet() {
        super();
    }

    /**
     * Renders the given redirect with the renderer and writes the result to the response.
     * If rendering fails with a CodedException, a safe page is written instead.
     * 
     * @throws IOException This is thrown from the response.
     */
	protected void render(b_2 request, c_2 response, RedirectUrl redirect) throws IOException{
        SessionStore store = getSessionStore();
        TaskQueue taskQueue = (TaskQueue) store.a(PortalKeys.taskQueueKey);
        ErrorPageRenderer errorPage = (ErrorPageRenderer) store.a(PortalKeys.pageRendererKey);
        // The renderer is created on the first render and reused after that, so compactMode only
        // counts at that first call.
        if (renderer == null) {
        	StylerFactory stf = (StylerFactory) store.a(StylerFactory.defaultKey);
			if (stf == null) {
				// Without a StylerFactory in the store, compactMode picks DelayedRedirectHandler
				// and otherwise RedirectHandler.
				renderer = (compactMode) ? (Factory) new DelayedRedirectHandler() : (Factory) new RedirectHandler();
			}
			else {
				renderer = stf.createRenderer(compactMode);
			}
        } 
        // begin() is paired with end() in the finally block, so end() runs even when IOException
        // or an unchecked exception leaves this method.
        try {
			taskQueue.begin();
			UrlHistoryHelper.forgetUrl(store, getPageId(), 2);
			try {
				// The context is expected to hold a ResourceProvider; it is passed with the
				// context to the renderer in that order.
				PortalContext context = (PortalContext) store.a(PortalKeys.PORTAL_CONTEXT);
				ResourceProvider handler = (ResourceProvider) context.getAttribute(PortalKeys.resourcesKey);
				ParameterList parameters = new ParameterList(new Object[] {handler, context});
				NamedDescriptor descriptor = (NamedDescriptor) renderer.create(redirect, parameters);
				errorPage.writeStatusOf(response, descriptor);	
			}
			catch (CodedException ce) {
				ce.printStackTrace();
				errorPage.writePageSafely(response, getPageId());
			}
		}
		finally {
			taskQueue.end();
		}
    }
    
    /**
     * Wraps the url into a RedirectUrl and renders it.
     * 
     * @throws IOException This is thrown from the response.
     */
	protected void render(b_2 request, c_2 response, String url, boolean render) throws IOException{
    	RedirectUrl rurl = new RedirectUrl(url, render);
    	render(request, response, rurl);
    }
}

/*
 * On context initialization, takes the portal context from the event's store and builds a default
 * poi filter. Only if that filter accepts the context is it stored twice: in the context under the
 * poi key store and in the session store under the poi session key. A rejected filter is dropped
 * and nothing is stored.
 */
package com.briravio.poi.filter.action;

import com.briravio.poi2.PoiKeys;
import com.briravio.poi.filter.PoiFilter;
import com.briravio.poi.filter.impl.DefaultPoiFilter;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;

import host.context.ContextListener;
import host.context.ContextEvent;
import web.server.SessionStore;

public class PoiFilterAction implements ContextListener
{
	@Override
	public void initialize(ContextEvent event)
	{
		PortalContext context = (PortalContext)event.getStore().get(PortalKeys.PORTAL_CONTEXT);
		
		PoiFilter pf = new DefaultPoiFilter();
		
		if (pf.accepts(context))
		{
			context.setAttribute(PoiKeys.keyStore, pf);
			// The session store is read from the portal context, so the context must already hold
			// one once the filter accepts.
			SessionStore store = (SessionStore)context.getAttribute(PortalKeys.SESSION_STORE);
			store.setAttribute(PoiKeys.poiKey, pf);
		}
	}
}

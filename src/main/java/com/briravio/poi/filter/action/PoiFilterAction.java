package com.briravio.poi.filter.action;

import com.briravio.poi2.PoiKeys;
import com.briravio.poi.filter.PoiFilter;
import com.briravio.poi.filter.impl.DefaultPoiFilter;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;

import web.core.Action;
import web.core.Event;
import web.core.SessionStore;

public class PoiFilterAction implements Action
{
	@Override
	public void perform(Event event)
	{
		PortalContext context = (PortalContext)event.getSession().get(PortalKeys.context);
		
		PoiFilter pf = new DefaultPoiFilter();
		
		// Only an accepted filter is stored, once in the portal context and once in the session
		// store, under two different keys.
		if (pf.accepts(context))
		{
			context.put(PoiKeys.keyStore, pf);
			SessionStore store = (SessionStore)context.get(PortalKeys.sessionStore);
			store.put(PoiKeys.poiKey, pf);
		}
	}
}

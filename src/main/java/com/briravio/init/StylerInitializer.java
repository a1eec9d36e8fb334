/*
 * Stores the HTML bundle holder for the configured applicationName in the portal context under
 * PortalHelperHolder.portalHelper, then logs the elapsed milliseconds at level 2 only when the
 * current logger is enabled.
 */
package com.briravio.init;

import b.a.d;
import b.a.e;
import b.a.f;

import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.logging.Logger;
import com.briravio.locale.html.HtmlBundleHolder;
import com.briravio.locale.html.PortalHelperHolder;

public class StylerInitializer implements f{

	@Override
	public void a(e event) {
		long start = System.currentTimeMillis();
		d store = event.a();
		PortalContext ctx = (PortalContext) store.a(PortalKeys.PORTAL_CONTEXT);
		ctx.setAttribute(PortalHelperHolder.portalHelper, HtmlBundleHolder.getInstance(ctx.getSetting("applicationName")));
		if (Logger.currentLogger().isEnabled()) {
			Logger.currentLogger().logMessage("styler init in : " + (System.currentTimeMillis() - start) + " ms", 2);
		}
	}
	
}

package com.briravio.android;

import com.briravio.portal.PortalKeys;

import com.briravio.android.webpage.PageGoTask;
import com.briravio.android.webpage.PlainRedirectHandler;
import com.briravio.android.webpage.TimestampedPageResolver;

public class PageRegistrar implements PageGoTask {

	/**
	 * Adds PortalInstaller to the redirect handler under PortalKeys.INSTALLER when the resolver
	 * registers its tasks.
	 */
	@Override
	public void register(final TimestampedPageResolver pageresolver) {

		PlainRedirectHandler ic = pageresolver.getRedirectHandler();
		
		ic.addHandler(PortalKeys.INSTALLER, new PortalInstaller());
	}
}

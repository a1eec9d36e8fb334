package com.briravio.android;

import com.briravio.android.gles.LocalHttpRequestFactory;
import com.briravio.portal.PortalContext;

import com.briravio.android.webpage.PageGoTask;
import com.briravio.android.webpage.PlainRedirectHandler;
import com.briravio.android.webpage.TimestampedPageResolver;

class SessionRegistrar implements PageGoTask {
	final APlayer owner;

	SessionRegistrar(APlayer owner) {
		this.owner = owner;
	}

	/**
	 * Registers a CustomRequest under PortalContext.LOCATOR, built from the owner's GPS locator
	 * and transformer. The LocalHttpRequestFactory is created only for its constructor; no
	 * reference to it is kept.
	 */
	@Override
	public void register(final TimestampedPageResolver pagegot) {
		PlainRedirectHandler ic = pagegot.getRedirectHandler();
		CustomRequest listener = new CustomRequest(this, owner.getGpsLocator(), owner.getGeoTransformer(), new ListenerStub(this));
		ic.addHandler(PortalContext.LOCATOR, listener);
		new LocalHttpRequestFactory(APlayer.appConfig.getLocalHost(), APlayer.appConfig.getLocalPort());
	}
}

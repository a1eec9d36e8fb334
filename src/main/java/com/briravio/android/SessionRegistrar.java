package com.briravio.android;

import com.briravio.android.gles.LocalHttpRequestFactory;
import com.briravio.portal.PortalContext;

import b.a.f;
import b.a.d;
import b.a.e;

class SessionRegistrar implements f {
	final APlayer owner;

	SessionRegistrar(APlayer owner) {
		this.owner = owner;
	}

	/**
	 * Presets a CustomRequest as the portal under PortalContext.PRESET_PORTAL, built from the
	 * owner's GPS locator and transformer. The LocalHttpRequestFactory is created only for its
	 * constructor; no reference to it is kept.
	 */
	@Override
	public void a(final e pagegot) {
		d ic = pagegot.a();
		CustomRequest listener = new CustomRequest(this, owner.getPositionSource(), owner.getPositionTransformer(), new ListenerStub(this));
		ic.a(PortalContext.PRESET_PORTAL, listener);
		new LocalHttpRequestFactory(APlayer.settings.getServerPort(), APlayer.settings.getContextPath());
	}
}

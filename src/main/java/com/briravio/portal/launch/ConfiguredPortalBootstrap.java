/*
 * Supplies PortalBootstrap with ItemLocation resolvers for the look and feel and the view, and
 * reports each one to an optional ResolverListener. The platform bridge is created lazily through
 * the createBridge hook. No GPS locator is returned, so PortalBootstrap.initialize adds no
 * position source even on Android.
 */
package com.briravio.portal.launch;

import com.briravio.portal.ConfigPaths;
import com.briravio.portal.PortalContext;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.assets.local.ItemLocation;
import com.briravio.portal.assets.local.ResolverListener;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.userlocator.gps.GpsLocator;

import web.server.SessionStore;

import java.io.FileNotFoundException;
import java.util.List;

public abstract class ConfiguredPortalBootstrap extends PortalBootstrap {
	protected ResolverListener listener;
	protected AndroidBridge bridge = null;

	public ConfiguredPortalBootstrap(final ResolverListener listener) {
		this.listener = listener;
	}

	protected abstract AndroidBridge createBridge();
	protected ItemLocation createLocation(final String path, final boolean spurt, final int idx) {
		return new ItemLocation(path, spurt, idx);
	}

	@Override
	protected AssetResolver createView(ConfigPaths setup, SessionStore session) {
		// The third argument is the length of the dataHome text, not its value, e.g. 12 for a
		// 12-character path.
		return createLocation(setup.getNcDir(), true, session.getParameter("dataHome").length());
	}

	@Override
	protected void configure(ResourceProvider lookAndFeel, SessionStore session, ConfigPaths setup, PortalContext context) throws FileNotFoundException {
		String lfParamHome = session.getParameter("dataHome") ;
		ItemLocation location = createLocation(setup.getLfDir(), true, lfParamHome.length()) ;
		// The listener receives the resolver before the look and feel loads through it.
		if (listener != null)
			listener.onLookAndFeelResolver(location) ;
		final List languages = parseLocales(context.getSetting("languages"));
		lookAndFeel.load(setup.openLfProperties(), setup.openLfParams(), location, languages);
	}

	@Override
	protected AssetResolver buildView(ConfigPaths setup, SessionStore session) {
		final AssetResolver result = super.buildView(setup, session);
		if (listener != null)
			listener.onViewResolver(result) ;
		return result;
	}

	@Override
	protected boolean isAndroid() {
		// The java.vendor property is compared without regard to case; Android runtimes report The
		// Android Project.
		return System.getProperty("java.vendor").equalsIgnoreCase("The Android Project");
	}

	@Override
	protected GpsLocator createLocator() {
		return null;
	}

	@Override
	protected Messenger getBridge() {
		// The bridge is built on first call and then reused, so createBridge runs again only if it
		// returned null.
		if (bridge == null) {
			bridge = createBridge();
		}
		return bridge;
	}

}

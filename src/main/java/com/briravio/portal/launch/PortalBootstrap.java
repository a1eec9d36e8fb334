/*
 * Builds and wires the portal when the hosting context initializes. It copies the session's init
 * parameters into a settings map, resolves configuration paths, and creates or reuses a
 * PortalContext. It then publishes the context, look and feel, asset resolver, messenger, renderer
 * and services as session and context attributes. Subclasses supply the view, the look-and-feel
 * configuration, the platform check and the GPS locator. The bootstrap also registers itself as a
 * task of the context, so run later executes the context's pending tasks.
 */
package com.briravio.portal.launch;

import com.briravio.logging.Logger;
import com.briravio.l.LanguageManager;
import com.briravio.locale.html.IntermediatePageColors;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.InitializationException;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalTask;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.userlocator.gps.GpsLocator;

import host.context.ContextEvent;
import host.context.ContextListener;
import web.server.SessionStore;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

public abstract class PortalBootstrap implements ContextListener, PortalTask {
	/**
	 * Reads the bundle for the locale from lanDir and stores a LanguageManager and the locale in
	 * the session. A missing bundle file is printed, and a null stream is passed on. Returns the
	 * applicationName parameter.
	 */
	public static String configureLocale(SessionStore session, Locale locale, String lanDir) {
		String applicationName = session.getParameter("applicationName");
		PortalContext context = (PortalContext) session.get(PortalKeys.PORTAL_CONTEXT);
		final List languages = parseLocales(context.getSetting("languages"));
		FileInputStream in;
		try {
			in = new FileInputStream(lanDir + "/" + LanguageManager.getBundleFileName(locale));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			in = null;
		}
		session.setAttribute(PortalKeys.LANGUAGE_MANAGER, LanguageManager.create(locale, languages, applicationName, in));
		session.setAttribute(PortalKeys.LOCALE, locale);
		return applicationName;
	}

	protected static List parseLocales(final String appLanguages) {
		// Splits on commas only, without trimming spaces; for example, fr,en gives two locales, fr
		// and en, and an empty string gives an empty list.
		final StringTokenizer tokenizer = new StringTokenizer(appLanguages, ",");
		final List result = new ArrayList(tokenizer.countTokens());
		while (tokenizer.hasMoreTokens()) {
			result.add(new Locale(tokenizer.nextToken()));
		}
		return result;
	}

	protected abstract AssetResolver createView(ConfigPaths setup, SessionStore session);

	protected ResourceProvider createLookAndFeel(SessionStore session) {
		final String lookAndFeelProvider = session.getParameter("LookAndFeelProvider");
		ResourceProvider lookAndFeel;
		try {
			// LookAndFeelProvider must name a class with a no-argument constructor; if it cannot
			// be built, the failure is printed and null is returned.
			lookAndFeel = (ResourceProvider) Reflector.createInstance(lookAndFeelProvider);
		} catch (PortalException e1) {
			e1.printStackTrace();
			lookAndFeel = null;
		}
		return lookAndFeel;
	}

	protected ErrorPageRenderer createRenderer(final boolean android, PortalContext conf) {
		return new ErrorPageRenderer(android, conf);
	}

	@Override
	public void initialize(ContextEvent e) {
		final long begin = System.currentTimeMillis();
		final SessionStore session = e.getStore();
		// Every init parameter is copied into settings so the context can read it by name; the map
		// center and position source are later added to this same map.
		final Enumeration enu = session.getParameterNames();
		final Map settings = new HashMap();
		while (enu.hasMoreElements()) {
			final String key = (String) enu.nextElement();
			final Object value = session.getParameter(key);
			settings.put(key, value);
		}
		final String applicationName = session.getParameter("applicationName");
		final ResourceProvider lookAndFeel = createLookAndFeel(session);

		ConfigPaths setup = (ConfigPaths) session.get(PortalKeys.PRESET_CONFIG_PATHS);
		// A ConfigPaths preset under PRESET_CONFIG_PATHS is reused and initialised again; the look
		// and feel must already exist, because its bundle name is passed here.
		if (setup == null) setup = new ConfigPaths();
		setup.initWithNc(session.getRealPath("/"), applicationName, session.getParameter("dataHome"), session.getParameter("dataRemoteHome"), lookAndFeel.getBundleName());

		// positionSourceFactoryClassName takes priority; locator.factory is read only when the
		// first is absent or empty.
		String positionSourceFactoryClassName = (String) settings.get("positionSourceFactoryClassName");
		if(positionSourceFactoryClassName == null || positionSourceFactoryClassName.length() == 0){
			positionSourceFactoryClassName = (String) settings.get("locator.factory");
		}

		// The subclass locator is added only on Android and only when no factory class was
		// configured.
		if (isAndroid() && (positionSourceFactoryClassName == null || positionSourceFactoryClassName.length() == 0)) {
			final GpsLocator positionSource = createLocator();
			if (positionSource != null) {
				settings.put(PortalContext.POSITION_SOURCE, positionSource);
			}
		}

		// The initial map center comes from cartoConf.properties in the conf directory; any
		// failure to read it, such as a missing file, sets both coordinates to 0.0.
		try {
			final Properties cartoConf = new Properties();
			cartoConf.load(new java.io.FileInputStream(setup.getConfDir() + "/cartoConf.properties"));
			settings.put("uinitialCenterX", cartoConf.getProperty("uinitialCenterX"));
			settings.put("uinitialCenterY", cartoConf.getProperty("uinitialCenterY"));
		} catch(Exception e1) {
			settings.put("uinitialCenterX", "0.0");
			settings.put("uinitialCenterY", "0.0");
		}

		PortalContext context = null;

		try {
			// A preset context from the session is reused; otherwise one is created by reflection.
			context = getPortal(session);
			if (context == null) {
				// A non-empty Briravio.Portal system property overrides the
				// portalWorkbenchClassName parameter. A null name makes Reflector build a
				// PortalConfiguration.
				final String  forcedPortalWorkbench = System.getProperty("Briravio.Portal");
				final String portalWorkbenchClassName = forcedPortalWorkbench == null || forcedPortalWorkbench.length() == 0 ? session.getParameter("portalWorkbenchClassName") : forcedPortalWorkbench;
				final PortalContext portalWorkbench = Reflector.createPortal(portalWorkbenchClassName);
				context = portalWorkbench;
			}
			// The context is initialised with the settings before anything is attached to it.
			// configure runs after the messenger is set and before the look and feel is published,
			// and the view is built last.
			context.init(settings, setup.getUserDbDir(), setup.openCriteria(), setup.getNcDir(), setup.getPropertiesFile());
			context.addTask(this);
			context.setAttribute(PortalKeys.CONFIG_PATHS, setup);
			session.setAttribute(PortalKeys.PORTAL_CONTEXT, context);
			context.setAttribute(PortalKeys.MESSENGER, getBridge());
			configure(lookAndFeel, session, setup, context);
			context.setAttribute(PortalKeys.resourcesKey, lookAndFeel);
			final AssetResolver view = buildView(setup, session);
			context.setAttribute(PortalKeys.assetResolverKey, view);
		} catch (InitializationException e2) {
			e2.printStackTrace();
		} catch (PortalException e1) {
			e1.printStackTrace();
		} catch (IOException e3) {
			e3.printStackTrace();
		}

		// These lines run after the try block even when one of its caught exceptions was printed.
		context.setAttribute(PortalKeys.SESSION_STORE, session);
		session.setAttribute(PortalKeys.locatorSource, context.getLocatorSource());
		session.setAttribute(PortalKeys.taskQueueKey, context.getTaskQueue());
		session.setAttribute(PortalKeys.DISPLAY, context.getRegistry());
		if (context.getStatusListener() != null) {
			session.setAttribute(PortalKeys.EXTENSION, context.getStatusListener());
		}
		session.setAttribute(PortalKeys.PREFERENCES, context.getDictionary());
		// The renderer is chosen in this order: the Briravio.Renderer class, then one already under
		// pageRendererKey, then createRenderer. Reflection failures fall through silently, and only a
		// newly created renderer is stored in the session.
		String portalRendererClassName = System.getProperty("Briravio.Renderer");
		ErrorPageRenderer renderer;
		if (portalRendererClassName != null && portalRendererClassName.length() != 0) {
			try {
				renderer = (ErrorPageRenderer) Class.forName(portalRendererClassName).newInstance();
				renderer.configureFromSettings(isAndroid(), context);
			} catch (InstantiationException e1) {
				renderer = null;
			} catch (IllegalAccessException ee) {
				renderer = null;
			} catch (ClassNotFoundException e2) {
				renderer = null;
			}
		} else {
			renderer = null;
		}
		if (renderer == null) {
			renderer = (ErrorPageRenderer) session.get(PortalKeys.pageRendererKey);
		}
		if (renderer == null) {
			renderer = createRenderer(isAndroid(), context);
			session.setAttribute(PortalKeys.pageRendererKey, renderer);
		}
		session.setAttribute(PortalKeys.SERVICES, context.getServiceMap());
		// onStart is an empty hook by default; it runs after the session attributes are set and
		// before the page colors load.
		onStart(session);
		IntermediatePageColors.loadColors(context);
		if(Logger.currentLogger().isEnabled())
			Logger.currentLogger().logMessage("Portal init in : " + (System.currentTimeMillis() - begin) + " ms",1) ;
	}

	@Override
	public void run(PortalContext context) {
		final long begin = System.currentTimeMillis();
		context.runPendingTasks();
		if(Logger.currentLogger().isEnabled())
			Logger.currentLogger().logMessage("Portal last init in : " + (System.currentTimeMillis() - begin) + " ms",1) ;
	}

	protected abstract void configure(ResourceProvider lookAndFeel, SessionStore session, ConfigPaths setup, PortalContext context) throws FileNotFoundException;

	/**
	 * Returns the context preset under PRESET_PORTAL, or null, which makes initialize create a new
	 * one.
	 */
	protected PortalContext getPortal(SessionStore session) {
		return (PortalContext) session.get(PortalContext.PRESET_PORTAL);
	}

	protected AssetResolver buildView(ConfigPaths setup, SessionStore session) {
		// Subclasses override buildView to act on the resolver that createView returns, as
		// ConfiguredPortalBootstrap does to notify its listener.
		return createView(setup, session);
	}

	protected abstract boolean isAndroid();

	protected abstract GpsLocator createLocator();

	protected void onStart(SessionStore session) {
	}

	/**
	 * The default is the shared Messenger instance, which is an AndroidBridge if one has been
	 * constructed.
	 */
	protected Messenger getBridge() {
		return Messenger.getInstance();
	}
}

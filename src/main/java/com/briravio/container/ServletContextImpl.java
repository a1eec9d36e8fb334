/*
 * Builds the application context from the server options. It checks that the data directory named
 * by label exists, and it merges context parameters from the logger options, fixed keys and the
 * headers map. It runs each filter's and listener's a method on a wrapper of this context, and
 * then builds the ServletRegistry that the dispatchers use. Attributes are kept in a plain map for
 * a and a(key, value).
 */
package com.briravio.container;

import com.briravio.container.conf.ContextParam;
import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class ServletContextImpl implements web.server.SessionStore {
    private String appName;
    private String contextPath;
    private Map attributes; // internal only;
    private Map contextParams;
    private String dataHome;

    public ServletContextImpl(ServerOptions serverOpt,
	    b.a.f[] initialFilters, TaskExecutor2 executor)
	    throws ContainerException {
	attributes = new HashMap();
	contextParams = new HashMap();
	contextPath = serverOpt.webRoot;
	appName = serverOpt.contextPath;

	File f = new File(serverOpt.label);
	if (!f.exists()) {
	    throw new ContainerException("Application Data directory "
		    + serverOpt.label + "doesn't exist");
	}
	// Throws before any filter runs if the directory is missing; the absolute path becomes
	// dataHome, which getRealPath prefixes to paths.
	dataHome = f.getAbsolutePath();
	for (int i = 0; i < serverOpt.logger.getContextParamCount(); i++) {
	    ContextParam param = serverOpt.logger.getContextParam(i);
	    contextParams.put(param.name, param.value);
	}
	// These entries are added after the configured params, and the headers map after them, so a
	// later put replaces an earlier one with the same key.
	contextParams.put("applicationName", serverOpt.host);
	contextParams.put("dataHome", dataHome);
	if (serverOpt.headers != null)
	    contextParams.putAll(serverOpt.headers);

	// A comma-separated list of servlet names, passed to the registry; null when the parameter is
	// absent.
	String noclean = (String) contextParams.get("noclean");
	b.a.e ctx;
	ctx = new b.a.e(this);
	if ((initialFilters != null) && (initialFilters.length != 0)) {
	    b.a.f filter = null;
	    for (int i = 0; i < initialFilters.length; i++) {
		filter = initialFilters[i];
		filter.a(ctx);
		Thread.yield();
	    }
	}

	for (int i = 0; i < serverOpt.logger.getListenerCount(); i++) {
	    serverOpt.logger.getListener(i).a(ctx);
	    Thread.yield();
	}

	// Built last, so filters and listeners run before any servlet holder exists.
	registry = new ServletRegistry(this, serverOpt.logger, noclean, executor);
    }

    @Override
    public Object a(String key) {

	return attributes.get(key);
    }

    public String getContextPath() {
	return appName;
    }

    @Override
    public void a(String key, Object value) {
	attributes.put(key, value);

    }

    public ServletRegistry getRegistry() {
	return registry;
    }

    private ServletRegistry registry;

    @Override
    public String b(String key) {
	return (String) contextParams.get(key);
    }

    @Override
    public String c(String path) {
	// Both c and getRealPath accept only paths starting with "/"; for example, with a contextPath
	// of "/web" (an illustrative value), c("/a.html") gives "/web/a.html".
	if (!path.startsWith("/"))
	    return null;
	return contextPath + path;
    }

    @Override
    public Enumeration c() {
	return Collections.enumeration(contextParams.keySet());
    }

    public String getRealPath(String path) {
	if (!path.startsWith("/"))
	    return null;
	return dataHome + path;
    }

    @Override
    public b.a.b_2 e(String path) {
	// Adds the application prefix only when it is missing: with appName "shop", "/cart" becomes
	// "/shop/cart", and "/shop/cart" is left unchanged.
	if (!path.startsWith("/" + appName))
	    path = "/" + appName + path;

	return new RequestDispatcherImpl(registry, path);
    }

    /**
     * Does nothing unless a URL_HISTORY attribute was stored; lookupValue runs while holding a
     * lock on that object.
     */
    public void recordUrl(String url) {
	Object obj = a("URL_HISTORY");
	if (obj != null) {
	    Resolver lr = (Resolver) obj;
	    synchronized (lr) {
		lr.lookupValue(url);
	    }
	}
    }
}

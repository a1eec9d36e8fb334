/*
 * Maps URL patterns to ServletHolders for one context and resolves request paths in a fixed order:
 * exact pattern, then the fallback loader, then a file under the data root, then a file under the
 * web root. Requests run as RequestTasks, either on the executor through submit or in the caller's
 * thread through runNow. invokeServlet returns each instance to its holder. The constructor fails
 * if a mapping names an undefined servlet.
 */
package com.briravio.container;

import com.briravio.container.conf.Servlet;
import com.briravio.container.conf.ServletMapping;
import com.briravio.container.conf.WebApp;
import com.briravio.logging.Logger;
import com.briravio.container.resource.DocumentHandler;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class ServletRegistry {

	public ServletRegistry(ServletContextImpl webCtx, WebApp webApp,
			String noclean, TaskExecutor2 executor) throws ContainerException {
		this.executor = executor;
		servlets = new HashMap();
		// The length of "/" plus the context path; for example "/shop" is 5, so findServlet turns
		// "/shop/list" into "/list".
		prefixLength = ("/" + webCtx.getContextPath()).length();
		String path = webCtx.getRealPath("/");
		// getRealPath("/") and c("/") both end with "/", and removing that last character leaves
		// roots that servlet paths, which start with "/", can be appended to.
		realRoot = path.substring(0, path.length() - 1);
		path = webCtx.c("/");
		webRoot = path.substring(0, path.length() - 1);
		fallbackLoader = webApp.getContainer();
		Map nocleanMap = null;
		// Each comma-separated name becomes a map key; servlets named here are marked not
		// thread-safe and are not preloaded.
		if (noclean != null && noclean.length() != 0) {
			nocleanMap = new HashMap();
			StringTokenizer st = new StringTokenizer(noclean, ",");
			while (st.hasMoreTokens())
				nocleanMap.put(st.nextToken(), "");
		}
		int mapCount = webApp.getServletMappingCount();
		int sCount = webApp.getServletCount();
		for (int i = 0; i < mapCount; i++) {
			ServletMapping mapping = webApp.getServletMapping(i);
			String path2 = mapping.urlPattern;
			String servName = mapping.servletName;
			Servlet serv = null;
			ServletConfigImpl config = null;
			// Searches the servlets by name; serv is reset to null after each miss, so it is
			// non-null only together with config.
			for (int j = 0; j < sCount; j++) {
				serv = webApp.getServlet(j);
				if (servName.equals(serv.name)) {
					config = new ServletConfigImpl(webCtx, serv);
					break;
				}
				serv = null;
			}

			if (config == null)
				throw new ContainerException(webCtx.getContextPath()
						+ ", unresolved mapping " + path2 + ", servlet "
						+ servName + " is undefined");
			// Only thread-safe servlets are preloaded, and only when a DocumentHandler is current
			// and enabled; the path it gets includes the context prefix.
			boolean threadSafe = true;
			if (nocleanMap != null && nocleanMap.get(servName) != null)
				threadSafe = false;
			servlets.put(path2, new ServletHolder(webApp, serv, config, threadSafe));
			if (DocumentHandler.getCurrent() != null
					&& DocumentHandler.getCurrent().isEnabled() && threadSafe)
				DocumentHandler.getCurrent().load(
						"/" + webCtx.getContextPath() + path2);
		}
	}

	/**
	 * Assumes the path starts with the context prefix, because the substring cuts off prefixLength
	 * characters without checking them; the result is null when all four lookups fail.
	 */
	protected ServletHolder findServlet(String path) {
		String servletPath = path.substring(prefixLength);
		ServletHolder servletHolder = (ServletHolder) servlets.get(servletPath);
		if (servletHolder != null)
			return servletHolder;
		if (fallbackLoader != null) {
			servletHolder = fallbackLoader.create(webRoot, realRoot,
					servletPath);
			if (servletHolder != null)
				return servletHolder;
		}
		// Files are served only when their canonical path stays under the root, so "/../x" is not
		// resolved outside realRoot.
		File testRes = new File(realRoot + servletPath);
		if (isInside(realRoot, testRes) && testRes.exists()) {
			if (Logger.currentLogger().isEnabled())
				Logger.currentLogger()
						.logMessage("+" + servletPath, 1);
			return com.briravio.container.FileResource.forFile(testRes);
		}
		testRes = new File(webRoot + servletPath);
		if (isInside(webRoot, testRes) && testRes.exists()) {
			if (Logger.currentLogger().isEnabled())
				Logger.currentLogger()
						.logMessage("+" + servletPath, 1);
			return com.briravio.container.FileResource.forFile(testRes);
		} else {
			return null;
		}
	}

	/**
	 * Compares canonical paths against the root plus a separator, so "/data2/x" does not match the
	 * base "/data"; any IOException makes the result false.
	 */
	private static boolean isInside(String base, File file) {
		try {
			String root = new File(base + "/").getCanonicalPath();
			String target = file.getCanonicalPath();
			String prefix = root.endsWith(File.separator) ? root : root
					+ File.separator;
			return target.equals(root) || target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	protected void invokeServlet(ServletHolder servHolder,
			b.a.a.a_2 servlet) {
		if (Logger.currentLogger().isEnabled() && servlet != null)
			Logger.currentLogger().logMessage(
					"-" + servlet.b_(), 1);
		if (servHolder != null && servlet != null)
			servHolder.release(servlet);

	}

	public void submit(HttpRequest2 req, HttpResponse resp,
			String servletPath) {
		RequestTask request = new RequestTask(req, resp, this, servletPath);
		try {
			executor.execute(request);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void runNow(HttpRequest2 req, HttpResponse resp,
			String servletPath) {
		RequestTask request = new RequestTask(req, resp, this, servletPath);

		request.run();
	}

	private Map servlets;
	private int prefixLength;
	private String realRoot;
	private String webRoot;
	private ResourceFactory fallbackLoader;
	private TaskExecutor2 executor;

}

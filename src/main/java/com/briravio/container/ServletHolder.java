/*
 * Loads a servlet class once and hands out instances of it. At most one idle instance is cached.
 * acquire takes that instance or builds a new one and initialises it with config through a.
 * release puts an instance back only when the cache slot is empty; otherwise it calls b on the
 * instance.
 */
package com.briravio.container;

import com.briravio.container.conf.Servlet;
import com.briravio.container.conf.WebApp;

public class ServletHolder {

	private final Class servletClass;
	private final b.a.c_2 config;
	private b.a.a.a_2 cachedServlet;
	private boolean threadSafe;

	protected ServletHolder() {
		cachedServlet = null;
		threadSafe = true;
		servletClass = null;
		config = null;
		threadSafe = false;
	}

	public ServletHolder(WebApp webApp, Servlet servlet,
			b.a.c_2 config, boolean threadSafe) throws ContainerException {
		cachedServlet = null;
		this.threadSafe = true;
		servletClass = webApp.loadServletClass(servlet);
		this.config = config;
		this.threadSafe = threadSafe;
	}

	/**
	 * Any failure in construction or in a(config) is wrapped in a ContainerException, so callers
	 * see a single exception type.
	 */
	private b.a.a.a_2 createInstance() throws ContainerException {
		b.a.a.a_2 newServlet;
		try {
			newServlet = (b.a.a.a_2) servletClass.newInstance();
			newServlet.a(config);
		} catch (Exception ex) {
			throw new ContainerException(ex);
		}
		return newServlet;
	}

	/**
	 * The empty check and the store happen under the lock, so when two instances come back
	 * together only one is cached; b runs outside the lock.
	 */
	public void release(b.a.a.a_2 servlet) {
		synchronized (this) {
			if (cachedServlet == null) {
				cachedServlet = servlet;
				return;
			}
		}
		if (servlet != null)
			servlet.b(); // an instance is already cached, destroy this one
	}

	/**
	 * Emptying the slot under the lock means two callers never get the same cached instance; a
	 * second caller gets a new one.
	 */
	public b.a.a.a_2 acquire()
			throws ContainerException {
		b.a.a.a_2 newServlet = null;
		
		synchronized (this) {
			newServlet = cachedServlet;
			cachedServlet = null;
		}
		if (newServlet == null)
			newServlet = createInstance();
		
		return newServlet;
	}

	final boolean isThreadSafe() {
		return threadSafe;
	}
}

/*
 * Runs one dispatched request: it finds the ServletHolder for the URI, acquires an instance and
 * calls c on it with the request and response. A missing holder or instance, and any
 * ContainerException, b.a.g or IOException, all end with the response's raw stream being closed.
 * The holder and instance are always passed back to invokeServlet, and afterwards an enabled
 * DocumentHandler may load the URI.
 */
package com.briravio.container;

import com.briravio.logging.Logger;
import com.briravio.container.resource.DocumentHandler;
import java.io.IOException;

final class RequestTask implements Runnable {

	private final b.a.a.b_2 request;
	private final b.a.a.c_2 response;
	private final ServletRegistry manager;
	private final String uri;

	RequestTask(b.a.a.b_2 request, b.a.a.c_2 response, ServletRegistry manager, String uri) {
		this.request = request;
		this.response = response;
		this.uri = uri;
		this.manager = manager;
	}

	/**
	 * The cast requires the response to be an HttpResponse; any other response type raises
	 * ClassCastException here.
	 */
	private void closeResponse() {
		try {
			((HttpResponse) this.response).getOutputStream().close();
		} catch (IOException e) {
			if (Logger.currentLogger().isEnabled()) {
				Logger.currentLogger().logException(e);
			}
		}
	}

	@Override
	public void run() {
		b.a.a.a_2 servlet = null;
		ServletHolder holder = null;
		long t0 = 0;
		boolean debug = Logger.currentLogger().isEnabled();
		if (debug) {
			t0 = System.currentTimeMillis();
		}
		// loadPage stays true unless isThreadSafe returns false, so the page load below also
		// follows early returns and any exception raised before that call.
		boolean loadPage = true;
		try {
			holder = manager.findServlet(uri);
			if (holder == null) {
				if (debug) {
					Logger.currentLogger().logMessage("0" + uri, 1);
				}
				closeResponse();
				return;
			}

			servlet = holder.acquire();
			loadPage = true;

			if (debug && (servlet != null)) {
				Logger.currentLogger().logMessage("+" + servlet.b_(), 1);
			}

			if (servlet == null) {
				if (debug) {
					Logger.currentLogger().logMessage("1" + uri, 1);
				}
				closeResponse();
				return;
			}

			loadPage = holder.isThreadSafe();
			servlet.c(request, response);

		} catch (ContainerException ce) {
			if (debug) {
				Logger.currentLogger().logException(ce);
			}

			closeResponse();

		} catch (b.a.g tx) {
			if (debug) {
				Logger.currentLogger().logException(tx);
			}

			closeResponse();

		} catch (IOException ioe) {
			if (debug) {
				Logger.currentLogger().logException(ioe);
			}

			closeResponse();

		} finally {
			// Runs on every exit path, so invokeServlet may receive a null holder or a null
			// instance.
			manager.invokeServlet(holder, servlet);

			if (debug && (servlet != null)) {
				Logger.currentLogger().logMessage(servlet.b_() + "=" + (System.currentTimeMillis() - t0), 1);
			}

			// let the document handler load the requested page when it is enabled
			if (DocumentHandler.getCurrent() != null) {
				if (DocumentHandler.getCurrent().isEnabled()) {
					if (loadPage) {
						DocumentHandler.getCurrent().load(uri);
					}
				}
			}

		}
	}
}

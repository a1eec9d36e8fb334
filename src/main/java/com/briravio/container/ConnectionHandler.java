/*
 * Handles one accepted socket on a pool thread. It parses the request, checks the URI against the
 * context root, wraps the socket's output in an HttpResponse and submits the request and response
 * to the context's registry. Any step that fails logs the problem and closes the connection
 * instead of dispatching.
 */
package com.briravio.container;

import com.briravio.logging.Logger;
import java.io.IOException;
import java.net.Socket;

class ConnectionHandler implements Runnable {

	/**
	 * Each handler builds its own parser, so concurrent handlers never share a parser instance.
	 */
	private RequestParser decoder = new RequestParser();
	private String rootPath;
	private Socket socket;
	private ServletContextImpl dispatcher;
	private SessionHolder sessions;

	public ConnectionHandler(String rootPath, Socket socket, ServletContextImpl dispatcher, SessionHolder sessions) {
		this.rootPath = rootPath;
		this.socket = socket;
		this.dispatcher = dispatcher;
		this.sessions = sessions;
	}

	@Override
	public void run() {

		HttpRequest r = null;
		try {
			r = decoder.readRequest(socket);
		} catch (IOException e1) {
			if (Logger.currentLogger().isEnabled()) {
				Logger.currentLogger().logWith("", e1, 1);
			}

			closeSocket();
			return;
		}

		// A null result is treated as undecodable input, and the socket is closed without a reply.
		if (r == null) {
			if (Logger.currentLogger().isEnabled()) {
				Logger.currentLogger().logMessage("cannot decode socket content", 1);
			}
			closeSocket();

		} else {

			ServletContextImpl d = null;
			// This is a plain prefix test on the raw URI; for example, rootPath "/app" accepts
			// "/app/page".
			if (r.uri.startsWith(rootPath)) {
				d = dispatcher;
			}

			if (d == null) {
				HttpServer.rejectConnection(socket, r.uri);

			} else {

				// The third argument is the context path, not the request URI.
				HttpRequest2 servletRequest = new HttpRequest2(sessions, r, d.getContextPath());
				HttpResponse servletResponse = null;
				try {
					servletResponse = new HttpResponse(socket.getOutputStream());
				} catch (IOException e) {
					if (Logger.currentLogger().isEnabled()) {
						Logger.currentLogger().logException(e);
					}

					// close the connection
					HttpServer.rejectConnection(socket, r.uri);
					return;
				}

				d.recordUrl(r.url);
				// dispatch the request
				d.getRegistry().submit(servletRequest, servletResponse, r.uri);
			}
		}
	}

	private void closeSocket() {
		try {
			socket.close();
		} catch (IOException e) {
			// the connection is already unusable
		}
	}
}

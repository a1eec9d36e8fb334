/*
 * Single-threaded form of the listening server. The serve thread parses each accepted socket
 * itself, checks the URI against the context root and submits the request and response to the
 * context's registry before it accepts the next socket. bind opens the listener and creates the
 * shared parser, so it must run before serve or handleSocket. start clears running and launches a
 * SocketWakeup that connects once, which lets the blocked accept return; serve then closes the
 * listener and joins that thread.
 */
package com.briravio.container;

import com.briravio.logging.Logger;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketHttpServer implements Server {

	/**
	 * Shared across all connections, which serve passes to handleSocket one socket at a time.
	 */
	private RequestParser decoder;

	private ServerSocket serverSocket;
	/**
	 * Volatile because start runs on a different thread from the serve loop.
	 */
	private volatile boolean running = true;
	private Thread serverThread = null;

	private String rootPath;

	/**
	 * Read by SocketWakeup; bind replaces a requested 0 with the port the system assigned.
	 */
	int port;

	private ServletContextImpl dispatcher;

	private SessionHolder sessions;

	public SocketHttpServer(PortServerOptions options, b.a.f[] mappings, TaskExecutor2 executor) throws ContainerException {
		this.rootPath = "/" + options.contextPath;
		this.port = options.port;
		dispatcher = new ServletContextImpl(options, mappings, executor);

		sessions = new SessionHolder();
	}

	private void rejectConnection(Socket sock, String uri) {
		if (Logger.currentLogger().isEnabled()) {
			// A null URI, which is passed when parsing fails, is logged as "?".
			Logger.currentLogger().logMessage("unknown : " + (uri == null ? "?" : uri), 4);
		}

		try {
			// Closing the output stream closes the whole socket.
			sock.getOutputStream().close();
		} catch (IOException ie) {
			if (Logger.currentLogger().isEnabled()) {
				Logger.currentLogger().logException(ie);
			}
		}
	}

	public void handleSocket(Socket sock) {
		ServletContextImpl d = null;

		HttpRequest r = null;
		try {
			r = decoder.readRequest(sock);
		} catch (IOException e1) {
			if (Logger.currentLogger().isEnabled()) {
				Logger.currentLogger().logWith("", e1, 1);
			}

			try {
				sock.close();
			} catch (IOException e2) {
				if (Logger.currentLogger().isEnabled()) {
					Logger.currentLogger().logException(e2);
				}
			}
			return;
		}

		if (r == null) {
			if (Logger.currentLogger().isEnabled()) {
				Logger.currentLogger().logMessage("cannot decode socket content", 1);
			}

			// Unlike ConnectionHandler, this path sends an unparsable request through
			// rejectConnection, which also logs it.
			rejectConnection(sock, null);

		} else {

			// Prefix match; for example, rootPath "/app" accepts "/app/index".
			if (r.uri.startsWith(rootPath)) {
				d = dispatcher;
			}

			if (d == null) {
				rejectConnection(sock, r.uri);

			} else {

				// The third argument is the context path, not the request URI.
				HttpRequest2 servletRequest = new HttpRequest2(sessions, r, d.getContextPath());
				HttpResponse servletResponse = null;
				try {
					servletResponse = new HttpResponse(sock.getOutputStream());
				} catch (IOException e) {
					if (Logger.currentLogger().isEnabled()) {
						Logger.currentLogger().logException(e);
					}

					// close the connection
					rejectConnection(sock, r.uri);
					return;
				}

				d.recordUrl(r.url);
				// dispatch the request
				d.getRegistry().submit(servletRequest, servletResponse, r.uri);
			}
		}
	}

	@Override
	public void bind() throws ContainerException {
		try {

			serverSocket = new ServerSocket(port);
			if (port == 0) {
				port = serverSocket.getLocalPort();
			}

			decoder = new RequestParser();

		} catch (IOException ioe) {
			throw new ContainerException("Impossible to listen on selected port", ioe);
		}

	}

	@Override
	public void serve() throws IOException {
		if (Logger.currentLogger().isEnabled()) {
			Logger.currentLogger().logMessage("server ready", 1);
		}

		LauncherClient launcher = new LauncherClient();
		if (!launcher.send("Server Initialized")) {
			if (Logger.currentLogger().isEnabled()) {
				Logger.currentLogger().logMessage("no comm to launcher", 1);
			}
		}

		launcher.close();

		while (running) {
			Socket sock = serverSocket.accept();
			if (!running) {
				break;
			}

			try {
				// Any exception from one socket is logged here, so the accept loop continues with
				// the next connection.
				handleSocket(sock);
			} catch (Exception e) {
				if (Logger.currentLogger().isEnabled()) {
					Logger.currentLogger().logException(e);
				}
			}
		}

		serverSocket.close();
		if (serverThread != null) {
			try {
				serverThread.join();
			} catch (InterruptedException e) {}
		}
	}

	@Override
	public void start() {

		// the wakeup thread opens a dummy connection
		// in order to exit the accept() statement.
		// The main thread is suspended in accept()
		serverThread = new Thread(new SocketWakeup(this), "0");
		// Cleared before the wakeup thread starts, so the loop sees false once accept returns.
		this.running = false;
		serverThread.start();

	}
}

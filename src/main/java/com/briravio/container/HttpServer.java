/*
 * Listening front end that accepts sockets and runs a ConnectionHandler for each one on its own
 * executor. All connections share one ServletContextImpl and one SessionHolder. The order is bind,
 * then serve on the calling thread, which tells the launcher it is ready and loops on accept.
 * Calling start from another thread clears running and opens a throwaway connection, so the
 * blocked accept returns and serve closes the listener and exits.
 */
package com.briravio.container;

import com.briravio.logging.Logger;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class HttpServer implements Server {

	private ServerSocket serverSocket;
	/**
	 * Volatile because start writes it on a different thread from the one where the serve loop
	 * reads it.
	 */
	private volatile boolean running = true;

	private Thread serverThread = null;

	/**
	 * Connection handlers run on this executor; the executor passed to the constructor goes to the
	 * ServletContextImpl instead.
	 */
	protected TaskExecutor2 executor = new ThreadPool(5);
	private String rootPath;
	/**
	 * Package-visible so that ServerWakeup can connect to it; after bind it holds the real port
	 * even when 0 was requested.
	 */
	int port;
	private ServletContextImpl dispatcher;
	private SessionHolder sessions;

	public HttpServer(PortServerOptions options, b.a.f[] mappings, TaskExecutor2 executor) throws ContainerException {
		// With contextPath "app", the root becomes "/app".
		this.rootPath = "/" + options.contextPath;
		this.port = options.port;
		dispatcher = new ServletContextImpl(options, mappings, executor);

		sessions = new SessionHolder();
	}

	static void rejectConnection(Socket sock, String uri) {
		if (Logger.currentLogger().isEnabled()) {
			Logger.currentLogger().logMessage("unknown : " + uri, 4);
		}
		try {
			// Closing a socket's output stream closes the socket itself, so the connection ends
			// with no response bytes.
			sock.getOutputStream().close();
		} catch (IOException ie) {
			if (Logger.currentLogger().isEnabled()) {
				Logger.currentLogger().logException(ie);
			}
		}
	}

	@Override
	public void bind() throws ContainerException {
		try {
			serverSocket = new ServerSocket(port);

			// port 0 lets the system choose a free port; remember the chosen one
			if (port == 0) {
				port = serverSocket.getLocalPort();
			}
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
			// The connection that woke accept after start is not dispatched.
			if (!running) {
				break;
			}
			try {
				ConnectionHandler handler = new ConnectionHandler(rootPath, sock, dispatcher, sessions);
				executor.execute(handler);
			} catch (Exception e) {
				if (Logger.currentLogger().isEnabled()) {
					Logger.currentLogger().logException(e);
				}
			}
		}

		serverSocket.close();
		if (serverThread != null) {
			try {
				// Waits for the wakeup thread to finish before returning.
				serverThread.join();
			} catch (InterruptedException e) {}
		}

	}

	@Override
	public void start() {

		// the wakeup thread opens a dummy connection
		// in order to exit the accept() statement.
		// The main thread is suspended in accept()
		serverThread = new Thread(new ServerWakeup(this), "0");
		this.running = false;
		serverThread.start();

	}
}

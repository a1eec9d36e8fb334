/*
 * Starts, runs and stops one HTTP server instance. startServer calls the subclass's openListener,
 * builds the server through createServer and publishes it in currentServer. It then binds the
 * socket. acceptLoop must run after a successful startServer, because it calls serve on the server
 * field until serve returns. Any failure in creation, binding or serving is logged and passed to
 * backOffOnError, which pauses before the method returns false.
 */
package com.briravio.container;

import com.briravio.logging.Logger;
import java.io.IOException;
import java.io.PrintStream;

public abstract class AbstractServer {
    /**
     * Set by startServer and read by acceptLoop and stopServer; it stays null if server creation
     * fails.
     */
    protected Server server = null;

    /**
     * When these stream fields are set, acceptLoop puts them back into System.out and System.err
     * on exit and then clears them, so each is restored only once.
     */
    protected PrintStream originalOut = null;
    protected PrintStream originalErr = null;
    /**
     * Every server built by createServer shares this pool, which is created with an argument of 5.
     */
    protected TaskExecutor2 workQueue = new ThreadPool(5);
    protected static Server currentServer = null;

    /**
     * Prints the exception if there is one and then sleeps the calling thread for 20 seconds; an
     * interrupt only ends the sleep early and is printed. It always returns false, so callers
     * return its result as their failure value.
     */
    protected static boolean backOffOnError(Exception e) {
	if (e != null)
	    e.printStackTrace(System.err);

	// Wait a while before reporting the failure
	try {
	    Thread.sleep(20000);
	} catch (InterruptedException e2) {
	    e2.printStackTrace(System.err);
	}

	return false;
    }

    /**
     * Create the server with the given port configuration and an optional filter
     *
     * @param options The port configuration options
     * @param filters the filters to apply
     * @return the server instance
     * @throws ContainerException
     */

    protected Server createServer(ServerOptions options, b.a.f[] filters) throws ContainerException {
	return new SocketHttpServer((PortServerOptions) options, filters, workQueue);
    }

    /**
     * A normal return from serve gives true, and an IOException gives false after the 20-second
     * back-off; the finally block restores the saved streams on both paths.
     */
    public boolean acceptLoop() {
	try {
	    try {
		server.serve();
	    } catch (IOException e) {
		if (Logger.currentLogger().isEnabled()) {
		    Logger.currentLogger().logMessage("Error during an accept method", 5);
		    Logger.currentLogger().logException(e);
		}
		return backOffOnError(e);
	    }
	    // Out of the accept loop
	    if (Logger.currentLogger().isEnabled())
		Logger.currentLogger().logMessage("Server ends", 1);
	} finally {
	    if (originalOut != null) {
		System.setOut(originalOut);
		originalOut = null;
	    }
	    if (originalErr != null) {
		System.setErr(originalErr);
		originalErr = null;
	    }
	}
	return true;
    }

    protected abstract boolean openListener();

    /**
     * Returns false after the back-off when creation or binding fails; the initialisation time is
     * measured only when a logger was enabled at the start.
     */
    public boolean startServer(ServerOptions option, b.a.f[] initialFilters) {

	boolean result = true;

	openListener();

	long t = 0;
	Logger logger = Logger.currentLogger();
	if (logger != null && logger.isEnabled())
	    t = System.currentTimeMillis();

	try {
	    server = createServer(option, initialFilters);
	    // Kept static so that code without a reference to this instance can reach the most
	    // recently created server.
	    currentServer = server;
	} catch (ContainerException e1) {
	    if (logger != null && logger.isEnabled()) {
		logger.logMessage("Unable to initialize the server", 5);
		logger.logException(e1);
	    }
	    return backOffOnError(e1);
	}

	Thread.yield();

	try {
	    server.bind();
	} catch (ContainerException e) {
	    if (Logger.currentLogger().isEnabled()) {
		Logger.currentLogger().logMessage("Unable to initialize server socket", 5);
		Logger.currentLogger().logException(e);
	    }
	    return backOffOnError(e);
	}

	if (Logger.currentLogger().isEnabled())
	    Logger.currentLogger().logMessage(
		    "Server initialisation : " + (System.currentTimeMillis() - t) + " ms", 1);

	Thread.yield();
	return result;
    }

    public void stopServer() {
	if (server != null) {
	    server.start();
	}
    }
}

/*
 * Runs requests against an in-process servlet context without any network socket. Each call to
 * register, registerOnce or unregister becomes a SocketRequestTask, which parses the given string
 * as a request, runs it through the shared context and session, and hands the buffered output to
 * the callback. register and unregister pass the task to a thread pool, while registerOnce runs it
 * on the caller's thread. Once start() has run, every later call is dropped.
 */
package com.briravio.android.webpage;

import com.briravio.android.ListenerRegistry2;
import com.briravio.android.StringCallback;
import com.briravio.container.ContainerException;
import com.briravio.container.Server;
import com.briravio.container.ServerOptions;
import com.briravio.container.ServletContextImpl;
import com.briravio.container.SessionHolder;
import com.briravio.container.TaskExecutor2;
import com.briravio.container.ThreadPool;
import com.briravio.logging.Logger;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Access a web engine from within an application.
 */
public class DirectServer
implements ListenerRegistry2, Server {
    /**
     * Cleared by start(); while false, dispatch returns without creating or running a task, and
     * nothing shown sets it back to true.
     */
    private boolean enabled = true;
    protected TaskExecutor2 queue = new ThreadPool (5);
    private String basePath;
    private ServletContextImpl handler;
    private SessionHolder session;

    public DirectServer (ServerOptions params,
                         b.a.f[] filters)
    throws ContainerException {
        // Only request URIs that begin with this string reach the context; a contextPath of "app"
        // gives "/app".
        basePath = "/" + params.contextPath;

        handler = new ServletContextImpl (params, filters, null);
        // One session is shared by every request this server dispatches.
        session = new SessionHolder();
    }

    @Override
    public b.a.d getSource() {
        return handler;
    }

    /**
     * The contentType argument reaches the request parser as its encoding, so register parses as
     * "text/html" and the other two as "image/svg+xml".
     */
    private void dispatch (String xml,
                           String contentType,
                           StringCallback callback,
                           boolean queued) {
        if (!enabled) {
            return;
        }
        SocketRequestTask task = new SocketRequestTask (basePath,
                xml,
                contentType,
                handler,
                session,
                callback);
        if (queued) {
            try {
                // If execute is interrupted, the task is dropped and its callback never fires.
                queue.execute (task);
            } catch (InterruptedException ex) {}
        } else {
            // Runs synchronously, so the callback has fired before dispatch returns.
            task.run();
        }
    }

    @Override
    public void register (String xml,
                          StringCallback callback) {
        dispatch (xml, "text/html", callback, true);
    }

    @Override
    public void registerOnce (String xml,
                              StringCallback callback) {
        dispatch (xml, "image/svg+xml", callback, false);
    }

    @Override
    public void unregister (String xml,
                            StringCallback callback) {
        dispatch (xml, "image/svg+xml", callback, true);
    }

    // ----- server lifecycle

    @Override
    public void bind() {
    }

    @Override
    public void serve() {
        if (Logger.currentLogger().isEnabled()) {
            Logger.currentLogger().logMessage ("direct server ready", 1);
        }
    }

    @Override
    public void start() {
        // stop dispatching requests
        enabled = false;
    }

    // ----- helper functions

    static void closeStream (OutputStream outbuffer,
                              String contentType) {
        // SocketRequestTask calls this with the request URI as contentType, so the URI is what
        // gets logged.
        if (Logger.currentLogger().isEnabled()) {
            Logger.currentLogger().logMessage ("unknown : " + contentType, 4);
        }
        try {
            outbuffer.close();
        } catch (IOException ex) {
            if (Logger.currentLogger().isEnabled()) {
                Logger.currentLogger().logException (ex);
            }
        }
    }
}

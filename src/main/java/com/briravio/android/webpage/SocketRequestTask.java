/*
 * Carries out one request that DirectServer built from a string. The string is parsed with the
 * given type, the URI is checked against the server's path prefix, and the matching context runs
 * the request into an in-memory buffer. The buffer's text is then passed to the callback.
 */
package com.briravio.android.webpage;

import com.briravio.android.StringCallback;
import com.briravio.container.HttpRequest;
import com.briravio.container.HttpRequest2;
import com.briravio.container.RequestParser;
import com.briravio.container.ServletContextImpl;
import com.briravio.container.SessionHolder;
import com.briravio.logging.Logger;

import java.io.ByteArrayOutputStream;

/**
 * Dispatch server request
 */
class SocketRequestTask
implements Runnable {
    private String prefix;
    private String socketData;
    private String encoding;
    private ServletContextImpl handler;
    private SessionHolder session;
    private StringCallback callback;

    public SocketRequestTask (String prefix,
                              String socketData,
                              String encoding,
                              ServletContextImpl handler,
                              SessionHolder session,
                              StringCallback callback) {
        this.prefix = prefix;
        this.socketData = socketData;
        this.encoding = encoding;
        this.handler = handler;
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestParser parser = new RequestParser();
        // A null result means the string could not be parsed; the failure is only logged and the
        // callback is never called.
        HttpRequest request = parser.parseRequest (socketData, encoding);
        if (request == null) {
            if (Logger.currentLogger().isEnabled()) {
                Logger.currentLogger().logMessage ("cannot decode socket content", 1);
            }
        } else {
            ServletContextImpl contextPath = null;
            // This is a plain string prefix test: with prefix "/app", both "/app/home" and
            // "/apple" are sent to the context.
            if (request.uri.startsWith (prefix)) {
                contextPath = handler;
            }
            // Starts with 2048 bytes but grows as needed, so larger responses are still captured
            // whole.
            ByteArrayOutputStream outbuffer = new ByteArrayOutputStream (2048);
            if (contextPath == null) {
                // For an unmatched URI the empty buffer is closed and the URI logged; the callback
                // is not invoked on this path either.
                DirectServer.closeStream (outbuffer, request.uri);
            } else {
                HttpRequest2 wrapper = new HttpRequest2 (session, request,  contextPath.getContextPath());
                BufferedResponse response = new BufferedResponse (outbuffer);
                // The request URL is recorded with the context before the request runs, so it is
                // already stored while the request is handled.
                contextPath.recordUrl (request.url);
                contextPath.getRegistry().runNow (wrapper, response, request.uri);
                // Runs after runNow returns, so only bytes already in the buffer are delivered.
                // toString decodes them with the platform default charset.
                callback.onResult (outbuffer.toString());
            }
        }
    }
}

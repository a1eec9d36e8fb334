/*
 * Logs the MSG request parameter at level 1 when logging is enabled, then closes the response
 * writer without writing, so the reply has an empty body.
 */
package com.briravio.application;

import web.server.http.Request;
import web.server.http.Response;
import com.briravio.logging.Logger;

import java.io.IOException;
import java.io.PrintWriter;

public class MessageLogHandler extends  BaseBriravioPage {

    @Override
    protected void handleRequest(Request request, Response response)
        throws IOException {

        String msg = request.getParameter("MSG");
        if(Logger.currentLogger().isEnabled()) {
            Logger.currentLogger().logMessage(msg, 1);
        }
        PrintWriter writer = response.getWriter();
        writer.close();
    }    
}

/*
 * Answers every request with the same empty SVG document. Before that, it records the URL history
 * and copies the optional a and t parameters into the session as the action and target attributes.
 */
package com.briravio.application;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;
import com.briravio.logging.Logger;
import com.briravio.portal.history.UrlHistoryHelper;

import java.io.IOException;
import java.io.PrintWriter;

public class EmptySvgHandler extends BaseBriravioPage {

    @Override
    protected void handleRequest(Request request, Response response)
        throws IOException {
        
        /* store the URL history in the session */
        SessionStore sstore = getSessionStore();
        UrlHistoryHelper.setUrlHistory(sstore, getUrlHistory());

        String actionPattern = request.getParameter("a");
        String target = request.getParameter("t");

        // Either parameter alone is enough to trigger logging; a missing one prints as "?", so
        // a=zoom with no t logs "zoom/?".
        if(actionPattern != null || target != null) {
            if(Logger.currentLogger().isEnabled()) {
                Logger.currentLogger().logMessage(((actionPattern!=null)?actionPattern:"?" ) + "/" +
                                                  ((target!=null)?target:"?" ), 1);
            }
            // Each attribute is set independently, so a request carrying only t leaves an earlier
            // action value in place.
            if(actionPattern!=null) {
                getSessionStore().setAttribute(ContextKeys.
                                           actionKey,
                                           actionPattern);
            }
            if(target!=null) {
                getSessionStore().setAttribute(ContextKeys.
                                           targetKey,
                                           target);
            }
        }

        // The response body does not depend on the parameters.
        response.setContentType("image/svg+xml");
        PrintWriter writer = response.getWriter();
        writer.println("<svg></svg>");
        writer.close();
    }    
}

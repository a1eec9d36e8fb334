/*
 * Answers a request with an empty SVG and then has the client navigate to the URL configured as
 * URLToShowIFoi, with every "#ID" replaced by the request's id. The URL is built between the
 * TaskQueue's begin and end and handed to UrlOpenerTask, which performs the navigation through the
 * context's Messenger.
 */
package com.briravio.application;

import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.task.TaskQueue;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import java.io.IOException;

public class IfoiRedirectPage extends BaseBriravioPage {

    /**
     * Replaces every occurrence of what, left to right and without overlap; e.g. "a=#ID;b=#ID"
     * with "42" gives "a=42;b=42". When there is no match, the original string is returned as is.
     */
    private static String replaceIdPlaceholder(final String src,
            final String what, final String by) {

        int pos = 0, last = 0;
        final StringBuffer result = new StringBuffer();
        final int stepBack = what.length();
        boolean found = false;

        while ((pos = src.indexOf(what, pos)) != -1) {
            found = true;
            result.append(src.substring(last, pos));
            pos += stepBack;
            last = pos;
            result.append(by);
        }
        return !found ? src : result.append(src.substring(last)).toString();

    }//end replaceIdPlaceholder

    @Override
    protected void handleRequest(final Request q,
            final Response r) throws IOException {

        final SessionStore session = getSessionStore();

        final ErrorPageRenderer renderer = (ErrorPageRenderer) session.get(PortalKeys.pageRendererKey);

        // The empty SVG is written before the queue is entered and before the id is read.
        renderer.writeEmptySvg(r);
        final TaskQueue queue = (TaskQueue) session.get(PortalKeys.taskQueueKey);

        try {
            queue.begin();

            String id = q.getParameter("id");
            if (id == null) {
                id = (String) q.getAttribute("id");
            }

            final PortalContext ctx = (PortalContext) session.get(PortalKeys.PORTAL_CONTEXT);
            final String url = replaceIdPlaceholder((String) ctx.getSetting("URLToShowIFoi"), "#ID", id);
            (new Thread(new UrlOpenerTask(this, ctx, url))).run();

        }
        finally {
            queue.end();
        }

    }//end handleRequest
}

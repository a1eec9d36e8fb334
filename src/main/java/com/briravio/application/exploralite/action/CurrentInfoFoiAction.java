/*
 * Renders the getInfoFoi page for the route that the session's RouteController currently holds. It
 * takes the task queue and the route controller from the session store and wraps the work in the
 * queue's begin and end. It then hands the built URL to the inherited render. A null or empty
 * route id ends the request without rendering anything.
 */
package com.briravio.application.exploralite.action;

import com.briravio.render.servlet.PageServlet;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.history.UrlHistory;
import com.briravio.portal.task.TaskQueue;
import com.briravio.route.RouteController;
import com.briravio.route.RouteKeys;

import java.io.IOException;

public class CurrentInfoFoiAction extends PageServlet {
    @Override
    protected void handleRequest(web.server.http.Request getRequest, web.server.http.Response getResponse) throws IOException {
        b.a.d session = this.getSessionStore();
        TaskQueue queue = (TaskQueue)session.a(PortalKeys.taskQueueKey);
        RouteController ctl = (RouteController)session.a(RouteKeys.COMPONENT_KEY);

        String id = null;
        try {
            queue.begin();

            id = ctl.getRouteId();

            if (id == null || id.length() == 0) {
                return;
            }

            // Builds the same URL shape as InfoFoiAction: id first, then UrlHistory.fplmParam.
            super.render(getRequest, getResponse, "./getInfoFoi?" + "id=" + id + "&" + UrlHistory.fplmParam, true);
        } finally {
            queue.end();
        }
    }
}

/*
 * Finds the entry whose status passes SelectRouteStatusListener and renders ./selectRoute for it.
 * It takes the same steps as InfoFoiAction: the session's POI search gives the query and the
 * listener narrows its filter. The locator source runs the query, and the first match's name
 * becomes the id, all between the task queue's begin and end.
 */
package com.briravio.application.exploralite.action;

import com.briravio.render.servlet.PageServlet;
import com.briravio.poi.PoiSearch;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.filter.Index;
import com.briravio.portal.filter.IntPredicate;
import com.briravio.portal.filter.Query;
import com.briravio.portal.nodes.Container;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.task.TaskQueue;

import java.io.IOException;

public class SelectRouteAction extends PageServlet {

    @Override
    protected void handleRequest(web.server.http.Request getRequest, web.server.http.Response getResponse) throws IOException {
        b.a.d session = this.getSessionStore();
        TaskQueue queue = (TaskQueue)session.a(PortalKeys.taskQueueKey);
        PortalContext context = (PortalContext)session.a(PortalKeys.PORTAL_CONTEXT);

        String id = null;
        try {
            queue.begin();

            try {
                PoiSearch isp = (PoiSearch)session.a("POI_ISP");
                Settings2 settings = isp.getFilter();

                IntPredicate name = new SelectRouteStatusListener(this);

                Query q = settings.getQuery();
                q.getFilter().search(name == null ? Index.NODE_TYPE : name, true);

                Container matches = context.getLocatorSource().query(q);
                if (matches != null) {
                    id = matches.iterator().nextItem().getName();
                }
                else
                    id = null;
            }
            catch (QueryException pp) {
            }

            if (id == null || id.length() == 0) {
                return;
            }

            // Unlike the getInfoFoi actions, no UrlHistory parameter is added; id "r12" gives
            // "./selectRoute?id=r12".
            super.render(getRequest, getResponse, "./selectRoute?" + "id=" + id, true);
        } finally {
            // Runs on every exit, including the early return when no id is found, so each begin is
            // paired with an end.
            queue.end();
        }
    }

}

/*
 * Finds the point of interest whose status passes InfoFoiStatusListener and renders the getInfoFoi
 * page for it. The session's POI search supplies the filter settings, and the listener narrows
 * their query. The query runs against the portal context's locator source, and the first match's
 * name becomes the id. All of this runs between the task queue's begin and end.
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
import com.briravio.portal.history.UrlHistory;
import com.briravio.portal.task.TaskQueue;

import java.io.IOException;

public class InfoFoiAction extends PageServlet {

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

                IntPredicate name = new InfoFoiStatusListener(this);

                Query q = settings.getQuery();
                q.getFilter().search(name == null ? Index.NODE_TYPE : name, true);

                // Only the first item of the result is used; a null container leaves id null.
                Container matches = context.getLocatorSource().query(q);
                if (matches != null) {
                    id = matches.iterator().nextItem().getName();
                }
                else
                    id = null;
            }
            catch (QueryException pp) {
            }

            // A QueryException above also reaches this check with a null id, so that failure
            // renders nothing.
            if (id == null || id.length() == 0) {
                return;
            }

            // Example: id "r12" gives "./getInfoFoi?id=r12&" followed by UrlHistory.fplmParam.
            super.render(getRequest, getResponse, "./getInfoFoi?" + "id=" + id + "&" + UrlHistory.fplmParam, true);
        } finally {
            queue.end();
        }
    }

}

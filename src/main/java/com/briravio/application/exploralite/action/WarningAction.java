/*
 * Builds and writes the warning page for the session's current warning entry. Between the task
 * queue's begin and end it queries the locator source with the filter from the session's POI
 * search, narrowed by WarningStatusListener. It reads the matched entry, wraps its identifier in a
 * WarningMessage and asks the renderer for the page, which the session's ErrorPageRenderer writes
 * to the response. Unlike the InfoFoi actions, a missing id still produces a page, with an empty
 * message.
 */
package com.briravio.application.exploralite.action;

import com.briravio.application.BaseBriravioPage;
import com.briravio.application.exploralite.itinerary.WarningPageRenderer;
import com.briravio.poi.PoiSearch;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.filter.Index;
import com.briravio.portal.filter.IntPredicate;
import com.briravio.portal.filter.Query;
import com.briravio.portal.node.Document;
import com.briravio.portal.nodes.Container;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.task.TaskQueue;

import java.io.IOException;

public class WarningAction extends BaseBriravioPage {

    /**
     * Defaults to WarningPageRenderer; whatever Factory is set here must return a NamedDescriptor
     * from create, since the result is cast to one below.
     */
    protected Factory renderer = new WarningPageRenderer();

    @Override
    protected void handleRequest(web.server.http.Request getRequest, web.server.http.Response getResponse) throws IOException {
        b.a.d session = this.getSessionStore();
        ErrorPageRenderer writer = (ErrorPageRenderer)session.a(PortalKeys.pageRendererKey);
        TaskQueue queue = (TaskQueue)session.a(PortalKeys.taskQueueKey);
        PortalContext context = (PortalContext)session.a(PortalKeys.PORTAL_CONTEXT);
        // Fetched before the queue is begun; it reaches the renderer inside the ParameterList
        // built below.
        ResourceProvider mgr = (ResourceProvider)context.getAttribute(PortalKeys.resourcesKey);

        String id = null;
        try {
            queue.begin();

            try {
                PoiSearch isp = (PoiSearch)session.a("POI_ISP");
                Settings2 settings = isp.getFilter();

                IntPredicate name = new WarningStatusListener(this);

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

            WarningMessage msg = null;

            if (id == null || id.length() == 0) {
                // No matching entry: the page is still rendered, with an empty message.
                msg = new WarningMessage(this, "");
            }
            else {
                try {
                    Document doc = context.getLocatorSource().readEntry(id);
                    msg = new WarningMessage(this, doc.getIdentifier());
                }
                catch (QueryException pp) {
                    // A failed read leaves msg null, and that null is the model the renderer
                    // receives.
                    msg = null;
                    pp.printStackTrace();
                }
            }

            ParameterList args = new ParameterList(new Object[] { mgr, context });
            try {
                NamedDescriptor result = (NamedDescriptor)this.renderer.create(msg, args);
                writer.writeStatusOf(getResponse, result);
            }
            catch (CodedException pp) {
                pp.printStackTrace();
                // When the renderer raises a CodedException, a fixed text page is written instead.
                writer.writePageSafely(getResponse, "cannot get warning page !");
            }
        } finally {
            queue.end();
        }
    }

}

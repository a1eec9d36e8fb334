/*
 * Renders the location view of a map as SVG for the requested MVD_ID. handleRequest holds the lock
 * of the session view map for the whole request and finds the RenderContext registered under that
 * id. It passes that view to getPoiLocationHtml2, which builds a LocationQuery and asks the
 * session LayerQueue to describe it. A missing view or a PortalException produces a fixed error
 * page, and only a completed request records the current time under the last-access key of the
 * view map.
 */
package com.briravio.application;

import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.service.PortalException;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.rule.DescriptorResult;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.view.stack.basic.LayerQueue;
import com.briravio.portal.task.TaskQueue;
import com.briravio.util.map.LocationQuery;
import com.briravio.geometry.RenderContext;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import java.io.IOException;
import java.util.Map;

public class PoiLocationHtmlPage extends BaseBriravioPage {
    
    /**
     * Uses the view's handler and renderer; the token holds only the query when the view has no
     * attributes, and otherwise the attributes followed by the query. The three false flags and
     * useCache go straight into LocationQuery, and a CodedException becomes PortalException code
     * 10.
     */
    public DescriptorResult getPoiLocationHtml2(final LayerQueue renderer,
            final RenderContext c,
            final String idOfDocument,
            final boolean useCache) throws PortalException {
        
        try {
            // keeps the handler below reachable for the compiler
            if (false) {
                throw (CodedException) null;
            }
            final ViewTransform transform = c.getRenderer();
            final LocationQuery query = new LocationQuery(idOfDocument, false, false, false, useCache);
            
            final ParameterList token;
            if (c.getAttributes() == null) {
                token = new ParameterList(query);
            }
            else {
                token = new ParameterList(new Object[] { c.getAttributes(), query });
            }
            
            return renderer.describe(c.getHandler(), transform, token);
        }
        catch (final CodedException ce) {
            throw new PortalException(10, ce);
        }
        
    }//end getPoiLocationHtml2
    
    @Override
    protected void handleRequest(final Request q,
            final Response r) throws IOException {

        final SessionStore session = getSessionStore();
        final Map sessionMap = (Map) session.get(PortalKeys.viewMapKey);
        
        // The lock serialises this request against the other handlers that synchronize on the same
        // view map object.
        synchronized (sessionMap) {
            final ErrorPageRenderer renderer = (ErrorPageRenderer) session.get(PortalKeys.pageRendererKey);
            final TaskQueue queue = (TaskQueue) session.get(PortalKeys.taskQueueKey);
            final LayerQueue poiRenderer = (LayerQueue) session.get(PortalKeys.LAYER_QUEUE);
            final Map viewMap = (Map) session.get(PortalKeys.viewMapKey);
            
            try {
                queue.begin();
                String mapId = q.getParameter("MVD_ID");
                if (mapId == null) {
                    mapId = PortalKeys.defaultMapId;
                }
                
                final RenderContext view = (RenderContext) viewMap.get(mapId);
                if (view == null) {
                    renderer.writePageSafely(r, "Impossible d'éxecuter getPoiLocationHtml()");
                    return;
                }
                
                try {
                    // The map id is what is passed as the document id of the query, and caching is
                    // off.
                    final DescriptorResult result = getPoiLocationHtml2(poiRenderer, view, mapId, false);
                    renderer.writeSvg(r, result);
                }
                catch (final PortalException PE) {
                    renderer.writePageSafely(r, "Impossible d'éxecuter getPoiLocationHtml()");
                    // Returning here skips the last-access update below, while the finally block
                    // still ends the queue.
                    return;
                }
                
            }
            finally {
                queue.end();
            }
            
            sessionMap.put(PortalKeys.lastAccessKey, new Long(System.currentTimeMillis()));
        }

    }
    
}

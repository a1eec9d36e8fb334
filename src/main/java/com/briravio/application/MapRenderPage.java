/*
 * Writes a map as SVG: it looks up the view registered under the request's MVD_ID in the session
 * view map and renders through the session LayerQueue. The requested view only supplies the
 * attribute list; the handler and transform come from the view stored under the default map id. An
 * unknown id ends the request with a message before the TaskQueue is entered. Rendering errors are
 * shown with their localized message.
 */
package com.briravio.application;

import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.proximity.NearestSearcher;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.rule.DescriptorResult;
import com.briravio.portal.map.view.stack.basic.LayerQueue;
import com.briravio.portal.task.TaskQueue;
import com.briravio.geometry.RenderContext;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import java.io.IOException;
import java.util.Map;

public class MapRenderPage extends BaseBriravioPage {
    
    @Override
    protected void handleRequest(final Request q,
            final Response r) throws IOException {

        final SessionStore session = getSessionStore();
        final ErrorPageRenderer renderer = (ErrorPageRenderer) session.get(PortalKeys.pageRendererKey);
        final TaskQueue queue = (TaskQueue) session.get(PortalKeys.taskQueueKey);
        
        // Without MVD_ID the default map id is looked up.
        String layerId = q.getParameter("MVD_ID");
        
        if (layerId == null) {
            layerId = PortalKeys.defaultMapId;
        }
        
        final Map viewMap = (Map) session.get(PortalKeys.viewMapKey);
        // The requested view is read before the queue is acquired, and without the session map lock.
        final RenderContext view = (RenderContext) viewMap.get(layerId);
        if (view == null) {
            renderer.writePageSafely(r, "Unknown MVD_ID");
            return;
        }
        
        // The nearest searcher is read from the session under a literal key rather than a
        // PortalKeys constant.
        final NearestSearcher provider = (NearestSearcher) session.get("GKD_SERVICE_PROVIDER");
        final PortalContext ctx = (PortalContext) session.get(PortalKeys.PORTAL_CONTEXT);
        
        final ParameterList list;
        // A view without attributes is rendered with a null list; otherwise the list holds the
        // attributes, the nearest searcher and the context, in that order.
        if (view.getAttributes() == null) {
            list = null;
        } else {
            list = new ParameterList(
                    new Object[] { view.getAttributes(), provider, ctx });
        }
        
        final RenderContext defaultView = (RenderContext) viewMap.get(PortalKeys.defaultMapId);
        
        final LayerQueue mapRenderer = (LayerQueue) session.get(PortalKeys.LAYER_QUEUE);
        
        try {
            queue.begin();
            
            try {
                // keeps the handler below reachable for the compiler
                if (false) {
                    throw (CodedException) null;
                }
                final DescriptorResult result = mapRenderer.describe(defaultView
                        .getHandler(), defaultView.getRenderer(), list);
                renderer.writeSvg(r, result);
            }
            
            catch (final CodedException ce) {
                // The exception's localized message becomes the page text.
                renderer.writePageSafely(r, ce.getLocalizedMessage());
            }
            
        }
        finally {
            queue.end();
        }
        
    }//end handleRequest

}

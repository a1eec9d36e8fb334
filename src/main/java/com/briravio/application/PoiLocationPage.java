/*
 * Builds and shows the user-centred map view described by the request. Under the view map's lock
 * it reads display options from the parameters and asks the session MapViewBuilder to build a
 * RenderContext. It stores that view in the view map under the user key, then asks the builder for
 * the data of that key and writes the NamedDescriptor through the ErrorPageRenderer. The token
 * given to the builder holds the resource provider, the context and a copy of the request
 * parameters. Failures from requestData become a fixed message, and the last-access time is stored
 * only after success.
 */
package com.briravio.application;

import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.service.PortalException;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.rule.dimension.Size;
import com.briravio.portal.task.TaskQueue;
import com.briravio.geometry.RenderContext;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class PoiLocationPage extends BaseBriravioPage {

    /**
     * Unlike collectRequestParams, this copies only request parameters, not attributes.
     */
    protected Map copyParameters(final Request q) {
        final Map parameters = new HashMap();
        final Enumeration params = q.getParameterNames();
        while (params.hasMoreElements()) {
            final String key = (String) params.nextElement();
            parameters.put(key, q.getParameter(key));
        }
        return parameters;
    }

    @Override
    protected void handleRequest(final Request q,
            final Response r) throws IOException {

        final SessionStore session = getSessionStore();
        final Map sessionMap = (Map) session.get(PortalKeys.viewMapKey);
        synchronized (sessionMap) {
            final ErrorPageRenderer renderer = (ErrorPageRenderer) session.get(PortalKeys.pageRendererKey);
            final TaskQueue queue = (TaskQueue) session.get(PortalKeys.taskQueueKey);
            final PortalContext ctx = (PortalContext) session.get(PortalKeys.PORTAL_CONTEXT);
            
            final Map parameters = copyParameters(q);
            final Factory factory = (Factory) ctx.getAttribute(PortalKeys.factoryKey);
            final ResourceProvider provider = (ResourceProvider) ctx.getAttribute(PortalKeys.resourcesKey);
            
            final ParameterList token = new ParameterList(new Object[] { provider, ctx, parameters });
            
            final MapViewBuilder appState = (MapViewBuilder) session.get(ContextKeys.appStateKey);
            final Map viewMap = (Map) session.get(PortalKeys.viewMapKey);
            
            try {
                queue.begin();
                
                String id = q.getParameter("id");
                final String centerOnUser = q.getParameter("centerOnUser");
                final String zoomType = q.getParameter("zoomType");
                final String highlight = q.getParameter("highlight");
                final String centerType = q.getParameter("centerType");
                final String tooltip = q.getParameter("tooltip");
                
                // A flag is set only for a non-empty value, so highlight= with nothing after it
                // counts as absent.
                final boolean highlightExists = (highlight == null || highlight.length() == 0) ? false : true;
                final boolean tooltipExists = (tooltip == null || tooltip.length() == 0) ? false : true;
                final int defaulZoomMode = appState.getZoomMode();
                // A missing or empty zoomType or centerType falls back to the builder's current
                // mode. A non-numeric one throws NumberFormatException, which leaves this method
                // after the queue is ended and is handled by process.
                final int zoomMode = (zoomType == null || zoomType.length() == 0) ? defaulZoomMode : Integer.valueOf(zoomType).intValue();
                final boolean centerOnUserSet = (centerOnUser != null && centerOnUser.length() > 0);
                final int defaulRenderMode = appState.getRenderMode();
                final int renderMode = (centerType == null || centerType.length() == 0) ? defaulRenderMode : Integer.valueOf(centerType).intValue();
                final RenderContext view = appState.buildLayerView(id, centerOnUserSet, zoomMode, highlightExists, tooltipExists, renderMode);
                // The view has to be stored before requestData, which is given the same user key
                // to find it.
                viewMap.put(ContextKeys.userKey, view);
                
                final String layerId = q.getParameter("layer");
                // The value -1 stays in place when zoomLevel is absent or is neither "finest" nor
                // "coarsest".
                float maxError = -1;
                final String zoomLevel = q.getParameter("zoomLevel");
                
                if (zoomLevel != null) {
                    
                    final Size[] sizes = (Size[]) session.get(PortalKeys.sizesKey);
                    
                    // "finest" takes the width of the first entry in the session sizes array and
                    // "coarsest" the width of the last; e.g. widths 10, 50, 200 give 10 and 200.
                    if (zoomLevel.equals("finest")) {
                        maxError = (float) sizes[0].getWidth();
                    }
                    else if (zoomLevel.equals("coarsest")) {
                        maxError = (float) sizes[sizes.length - 1].getWidth();
                    }
                }
                try {
                    final NamedDescriptor desc = (NamedDescriptor) appState.requestData(ContextKeys.userKey,
                            layerId, maxError, factory, token);
                    renderer.writeStatusOf(r, desc);
                }
                catch (final PortalException PE) {
                    renderer.writePageSafely(r, "cannot display ifoi location");
                    return;
                }
            }
            finally {
                queue.end();
            }
        }
        // Written under the lock again, and only when the request completed without error.
        synchronized (sessionMap) {
            sessionMap.put(PortalKeys.lastAccessKey, new Long(System.currentTimeMillis()));
        }

    }//end handleRequest

}

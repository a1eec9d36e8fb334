/*
 * Writes the user-position SVG for the requested map: under the view map's lock, it finds the
 * RenderContext registered for MVD_ID and has the session MapViewBuilder render it. A missing view
 * or a PortalException ends the request with a fixed message, and only a successful render stores
 * the current time under the last-access key.
 */
package com.briravio.application;

import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.service.PortalException;
import com.briravio.portal.lookandfeel.rule.DescriptorResult;
import com.briravio.portal.task.TaskQueue;
import com.briravio.geometry.RenderContext;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import java.io.IOException;
import java.util.Map;

public class UserPosSvgPage extends BaseBriravioPage {

    @Override
    protected void handleRequest(final Request q,
            final Response r) throws IOException {

        final SessionStore session = getSessionStore();
        final Map sessionMap = (Map) session.get(PortalKeys.viewMapKey);

        synchronized (sessionMap) {
            final ErrorPageRenderer renderer = (ErrorPageRenderer) session.get(PortalKeys.pageRendererKey);
            final TaskQueue queue = (TaskQueue) session.get(PortalKeys.taskQueueKey);
            final MapViewBuilder appState = (MapViewBuilder) session.get(ContextKeys.appStateKey);
            final Map map = (Map) session.get(PortalKeys.viewMapKey);

            try {
                queue.begin();

                // Without MVD_ID the default map id is looked up.
                String mapId = q.getParameter("MVD_ID");
                if (mapId == null) {
                    mapId = PortalKeys.defaultMapId;
                }
                final RenderContext c = (RenderContext) map.get(mapId);
                if (c == null) {
                    renderer.writePageSafely(r, "Impossible d'éxecuter getUserPosOnMapSvg");
                    return;
                }

                try {
                    final DescriptorResult result = appState.render(c);
                    renderer.writeSvg(r, result);
                }
                catch (final PortalException PE) {
                    renderer.writePageSafely(r, "Impossible d'éxecuter getUserPosOnMapSvg");
                    // Returning here skips the last-access update, while the finally block still
                    // ends the queue.
                    return;
                }
            }
            finally {
                queue.end();
            }

            sessionMap.put(PortalKeys.lastAccessKey, new Long(System.currentTimeMillis()));
        }//end synchronized

    }
}

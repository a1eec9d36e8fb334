/*
 * Renders a map page for the requested map and layer. handleRequest gathers the map factory and
 * resource provider from the PortalContext, and fetchMapPage asks that factory to create a
 * Descriptor for a ConfigEntry built from the two ids. The result is written through the session's
 * ErrorPageRenderer, and a failure becomes a fixed "cannot show map page" message. The work runs
 * between begin and end on the session TaskQueue.
 */
package com.briravio.application;

import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.service.PortalException;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.Descriptor;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Token;
import com.briravio.portal.task.TaskQueue;
import com.briravio.geometry.ConfigEntry;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

import java.io.IOException;

public class MapPage extends BaseBriravioPage {

    /**
     * A CodedException from the factory is rewrapped as PortalException code 0; the token is
     * passed to create unchanged.
     */
    public Descriptor fetchMapPage(final String mapId,
            final String layerId,
            final Factory mapRenderer,
            final Token token) 
    throws PortalException {

        final Descriptor d;
        final ConfigEntry entry = new ConfigEntry(mapId, layerId);
        try {
            d = (Descriptor) mapRenderer.create(entry, token);
            return d;
        }
        catch (final CodedException ce) {
            throw new PortalException(0, ce);
        }

    }//end fetchMapPage

    @Override
    protected void handleRequest(final Request q, 
            final Response r) throws IOException {

        final SessionStore session = getSessionStore();
        final ErrorPageRenderer renderer = (ErrorPageRenderer) session.get(PortalKeys.pageRendererKey);
        final TaskQueue queue = (TaskQueue) session.get(PortalKeys.taskQueueKey);
        final PortalContext ctx = (PortalContext) session.get(PortalKeys.PORTAL_CONTEXT);

        final Factory mapRenderer = (Factory) ctx.getAttribute(PortalKeys.factoryKey);
        final ResourceProvider provider = (ResourceProvider) ctx.getAttribute(PortalKeys.resourcesKey);
        // The token lists the provider before the context, and the factory receives them in that
        // order.
        final ParameterList token = new ParameterList(new Object[] { provider, ctx });

        try {
            queue.begin();

            // Without MVD_ID the portal's default map id is used; the layer parameter is passed on
            // even when absent, as null.
            String mapId = q.getParameter("MVD_ID");
            if (mapId == null) {
                mapId = PortalKeys.defaultMapId;
            }
            
            final String layerId = q.getParameter("layer");

            try {

                final Descriptor d = fetchMapPage(mapId, layerId, mapRenderer, token);

                renderer.writeStatusOf(r, (NamedDescriptor) d);
            } 
            catch (final PortalException ce) {
                renderer.writePageSafely(r, "cannot show map page");
            }

        }
        finally {
            queue.end();
        }

    }//end handleRequest


}

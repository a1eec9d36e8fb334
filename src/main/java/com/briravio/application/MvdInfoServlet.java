/*
 * Renders one stored map view as SVG. The view is looked up in the session's view map by the
 * MVD_ID parameter, falling back to the default map id, and is described by the session's layer
 * queue using the default map's renderer. Describing runs between begin and end of the session's
 * task queue, and an unknown id or a CodedException produces an error page instead.
 */
package com.briravio.application;

import com.briravio.geometry.RenderContext;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.rule.DescriptorResult;
import com.briravio.portal.map.view.stack.basic.LayerQueue;
import com.briravio.portal.task.TaskQueue;

import java.io.IOException;
import java.util.Map;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

/**
 * Page de rendu d'une vue de carte (MVD).
 */
public class MvdInfoServlet extends BaseBriravioPage {

   @Override
   protected void handleRequest(Request request, Response response) throws IOException {
      final SessionStore sessionStore = getSessionStore();
      final ErrorPageRenderer errorPage = (ErrorPageRenderer) sessionStore
            .get(PortalKeys.pageRendererKey);
      final TaskQueue taskQueue = (TaskQueue) sessionStore
            .get(PortalKeys.taskQueueKey);
      Map maps = (Map) sessionStore
            .get(PortalKeys.viewMapKey);
      RenderContext defaultMap = (RenderContext) maps.get(PortalKeys.defaultMapId);
      String requestedMvd = request.getParameter("MVD_ID");
      // Without MVD_ID, mvd is the default map itself; an id not in the map gives null and the
      // "Unknown MVD_ID" page, returned before the task queue is begun.
      RenderContext mvd = (RenderContext) maps.get((requestedMvd == null) ? PortalKeys.defaultMapId : requestedMvd);
      if (mvd == null) {
         errorPage.writePageSafely(response, "Unknown MVD_ID");
         return;
      }
      LayerQueue layer = (LayerQueue) sessionStore
            .get(PortalKeys.LAYER_QUEUE);
      PortalContext portalContext = (PortalContext) sessionStore
            .get(PortalKeys.PORTAL_CONTEXT);
      ResourceProvider resourceProvider = (ResourceProvider) portalContext
            .getAttribute(PortalKeys.resourcesKey);
      try {
         taskQueue.begin();
         try {
            final ParameterList l;
            // The view's attributes, when present, go first in the parameter list, ahead of the
            // resource provider and portal context.
            if (mvd.getAttributes() == null) {
               l = new ParameterList(new Object[] {
                     resourceProvider, portalContext
               });
            } else {
               l = new ParameterList(new Object[] {
                     mvd.getAttributes(), resourceProvider, portalContext
               });
            }
            // The handler comes from the requested view, but the renderer always comes from the
            // default map.
            DescriptorResult response2 = layer.describe(mvd.getHandler(), defaultMap
                  .getRenderer(), l);
            errorPage.writeSvg(response, response2);
         } catch (CodedException e) {
            errorPage.writePageSafely(response, e.getLocalizedMessage());
         }
      } finally {
         taskQueue.end();
      }
   }

}

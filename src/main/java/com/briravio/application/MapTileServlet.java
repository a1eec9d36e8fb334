/*
 * Answers a tile request by building a new render context for the session, storing it in the
 * session's view map under the session key, and writing the status of a descriptor requested for
 * it. The session objects are read under a lock on that view map, and the work runs between begin
 * and end of the session's task queue. Query and portal failures become error pages, and the
 * last-access time is stamped afterwards under a second lock.
 */
package com.briravio.application;

import com.briravio.collection.ItemSource;
import com.briravio.collection.MapView;
import com.briravio.geometry.RenderContext;
import com.briravio.logging.Logger;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.ErrorPageRenderer;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.ParameterList;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.rule.dimension.Size;
import com.briravio.portal.service.PortalException;
import com.briravio.portal.task.TaskQueue;

import java.io.IOException;
import java.util.Map;

import web.server.SessionStore;
import web.server.http.Request;
import web.server.http.Response;

/**
 * Page consacree a l'obtention de la definition d'une tuile.
 */
public class MapTileServlet extends BaseBriravioPage {

   /**
    * Returns the view stored under mapId, or null if there is none; the request is not read here.
    */
   protected MapView findLayer(Request request, Map views, String mapId) {
      return (MapView) views.get(mapId);
   }

   @Override
   protected void handleRequest(final Request request, final Response response) throws IOException {
      final SessionStore sessionStore = getSessionStore();
      final Map cache = (Map) sessionStore.get(PortalKeys.viewMapKey);
      final Map params = collectRequestParams(request);
      // cache and renderers are the same viewMapKey entry, so this lock serialises the session's
      // requests that touch it, including the put of the new render context.
      synchronized (cache) {
         final ErrorPageRenderer errorPage = (ErrorPageRenderer) sessionStore
               .get(PortalKeys.pageRendererKey);
         final TaskQueue taskQueue = (TaskQueue) sessionStore
               .get(PortalKeys.taskQueueKey);
         final MapViewBuilder viewBuilder = (MapViewBuilder) sessionStore
               .get(ContextKeys.appStateKey);
         final Map renderers = (Map) sessionStore
               .get(PortalKeys.viewMapKey);
         final Map views = (Map) sessionStore
               .get(PortalKeys.mapViewsKey);
         final Map itemSources = (Map) sessionStore
               .get(PortalKeys.itemSourcesKey);
         PortalContext portalContext = (PortalContext) sessionStore
               .get(PortalKeys.PORTAL_CONTEXT);
         ResourceProvider resourceProvider = (ResourceProvider) portalContext
               .getAttribute(PortalKeys.resourcesKey);
         final ParameterList l = new ParameterList(new Object[] {
               resourceProvider, portalContext, params
         });
         try {
            taskQueue.begin();
            String ifoiIdText = request.getParameter("IFOI_ID");
            String rtvdId = request.getParameter("RTVD_ID");
            String rvdId = request.getParameter("RVD_ID");
            // Recuperation de zoomType
            String zoomTypeText = request.getParameter("zoomType");
            // Defaults to the builder's zoom mode, and a non-empty zoomType overrides it; for
            // example, zoomType=0 gives 0, which buildTileView treats as automatic zoom.
            // Non-numeric text throws NumberFormatException, which is not caught here.
            int zoomType = viewBuilder.getZoomMode();
            if (zoomTypeText != null && zoomTypeText.length() != 0) {
               zoomType = Integer.valueOf(zoomTypeText).intValue();
            }
            MapView mapView = null;
            // Reference sur la fabrique de descripteurs
            // de donnees.
            Factory factory = (Factory) portalContext
                  .getAttribute(PortalKeys.factoryKey);
            if (rtvdId != null && rtvdId.length() > 0) {
               mapView = findLayer(request, views, rtvdId);
            }
            // With no RVD_ID parameter, the request attribute of that name is tried; if both are
            // null, itemSource stays null.
            if (rvdId == null) {
               rvdId = (String) request.getAttribute("RVD_ID");
            }
            ItemSource itemSource = null;
            if (rvdId != null) {
               itemSource = (ItemSource) itemSources.get(rvdId);
            }
            // -1 means no explicit level: zoomLevel=finest takes the width of the first session
            // size, coarsest takes that of the last, and any other value keeps -1.
            float uDisplayedLevel = -1;
            String explicitZoom = request.getParameter("zoomLevel");
            if (explicitZoom != null) {
               Size[] zoomLevels = (Size[]) sessionStore
                     .get(PortalKeys.sizesKey);
               if (explicitZoom.equals("finest")) {
                  uDisplayedLevel = (float) zoomLevels[0].getWidth();
               } else if (explicitZoom.equals("coarsest")) {
                  uDisplayedLevel = (float) zoomLevels[zoomLevels.length - 1].getWidth();
               }
            }
            String layerName = request.getParameter("layer");
            final LocatorSource locatorSource = (LocatorSource) sessionStore.get(PortalKeys.locatorSource);
            try {
               // A null IFOI_ID passes no point; otherwise the entry for it is read from the
               // session's locator source before the view is built.
               RenderContext newRenderer = viewBuilder.buildTileView(mapView, itemSource,
                     zoomType, (ifoiIdText == null) ? null : locatorSource.readEntry(ifoiIdText));
               renderers.put(ContextKeys.sessionKey, newRenderer);
               // The descriptor is requested for the session key and the layer parameter at the
               // chosen level, with resources, portal context and request parameters as its
               // parameter list.
               errorPage.writeStatusOf(response, (NamedDescriptor) viewBuilder.requestData(
                     ContextKeys.sessionKey, layerName, uDisplayedLevel,
                     factory, l));
            } catch (QueryException qe) {
               if (Logger.currentLogger().isEnabled()) {
                  Logger.currentLogger().logException(qe);
               }
               // Only QueryException is logged, and only when logging is on; both caught types end
               // in an error page carrying the exception message.
               errorPage.writePageSafely(response, qe.getMessage());
            } catch (PortalException e) {
               errorPage.writePageSafely(response, e.getMessage());
            }
         } finally {
            taskQueue.end();
         }
      }
      // The access time is stamped after the main block, under the lock again, including after
      // error pages. An exception escaping the block skips it.
      synchronized (cache) {
         cache.put(PortalKeys.lastAccessKey, new Long(
               System.currentTimeMillis()));
      }
   }

}

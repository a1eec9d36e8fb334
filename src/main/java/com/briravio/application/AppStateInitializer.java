/*
 * Builds the map application state in two phases. When the host context starts, the class only
 * registers itself as a task with the portal context. Later, when the portal runs its tasks, it
 * reads the layer queues, render contexts, first layer name and sizes from the session store. From
 * these it builds a MapViewBuilder and stores it under ContextKeys.appStateKey. run relies on
 * initialize having added the instance and on every key it reads already being in the store.
 */
package com.briravio.application;

import host.context.ContextEvent;
import host.context.ContextListener;
import web.server.SessionStore;
import com.briravio.geometry.RenderContext;
import com.briravio.logging.Logger;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalTask;
import com.briravio.portal.lookandfeel.rule.dimension.Size;
import com.briravio.portal.map.view.stack.basic.LayerQueue;
import com.briravio.portal.task.TaskQueue;

import java.util.Map;

public class AppStateInitializer implements ContextListener, PortalTask {

    @Override
    public void initialize(ContextEvent contextEvent ) {
        long start = System.currentTimeMillis();

        SessionStore sstore = contextEvent.getStore();
        PortalContext pContext = (PortalContext)sstore.get(PortalKeys.PORTAL_CONTEXT);
        // Only registers the instance here; the session-store lookups and the builder construction
        // wait until run is called.
        pContext.addTask(this);
        
        if(Logger.currentLogger().isEnabled()) {
            Logger.currentLogger().logMessage("app init in : " + (System.currentTimeMillis() - start) + " ms", 2);
        }
    }

    @Override
    public void run(PortalContext portalContext) {
        long start = System.currentTimeMillis();
        SessionStore sstore = (SessionStore)portalContext.getAttribute(PortalKeys.SESSION_STORE);
        LayerQueue bSource = (LayerQueue)sstore.get(PortalKeys.LAYER_QUEUE);
        LayerQueue oSource = (LayerQueue)sstore.get(PortalKeys.USER_QUEUE);
        LayerQueue lSource = (LayerQueue)sstore.get(PortalKeys.fallbackDataSource);
        
        Map renderContexts = (Map)sstore.get(PortalKeys.viewMapKey);
        RenderContext mapContext = 
            (RenderContext)renderContexts.get(PortalKeys.defaultMapId);
        // Uses the name of the first layer entry, so the portal must have at least one entry or
        // this indexing throws.
        String rootBundleName = portalContext.getLayerEntries()[0].name;
        TaskQueue taskQueue =
            (TaskQueue)sstore.get(PortalKeys.taskQueueKey);
        Size[] sizes = (Size[])sstore.get(PortalKeys.sizesKey);
        MapViewBuilder appState = new MapViewBuilder(bSource, oSource, lSource,
                                                     renderContexts, mapContext,
                                                     rootBundleName, sizes);
        sstore.setAttribute(ContextKeys.appStateKey, appState);
        
        // Runs after setAttribute, so the app state is already in the store when the task queue is
        // finished.
        taskQueue.finish();
        if(Logger.currentLogger().isEnabled()) {
            Logger.currentLogger().logMessage("app lastInit in : " + (System.currentTimeMillis() - start) + " ms", 2);
        }
    }
}

package com.briravio.application;

import web.servlet.ContextEvent;
import web.servlet.ContextListener;
import web.servlet.SessionStore;
import com.briravio.geometry.RenderContext;
import com.briravio.logging.Logger;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalTask;
import com.briravio.portal.map.layer.geometry.Size;
import com.briravio.portal.map.layer.source.impl.DataSource;
import com.briravio.portal.task.TaskQueue;

import java.util.Map;

public class AppStateInitializer implements ContextListener, PortalTask {

    @Override
    public void contextInitialized(ContextEvent contextEvent ) {
        long start = System.currentTimeMillis();

        SessionStore sstore = contextEvent.getSessionStore();
        PortalContext pContext = (PortalContext)sstore.getAttribute(PortalKeys.portalContext);
        pContext.addTask(this);
        
        if(Logger.currentLogger().isEnabled()) {
            Logger.currentLogger().logMessage("app init in : " + (System.currentTimeMillis() - start) + " ms", 2);
        }
    }

    @Override
    public void run(PortalContext portalContext) {
        long start = System.currentTimeMillis();
        SessionStore sstore = (SessionStore)portalContext.getAttribute(PortalKeys.sessionStore);
        DataSource bSource = (DataSource)sstore.getAttribute(PortalKeys.baseDataSource);
        DataSource oSource = (DataSource)sstore.getAttribute(PortalKeys.overlayDataSource);
        DataSource lSource = (DataSource)sstore.getAttribute(PortalKeys.fallbackDataSource);
        
        Map renderContexts = (Map)sstore.getAttribute(PortalKeys.renderContexts);
        RenderContext mapContext = 
            (RenderContext)renderContexts.get(PortalKeys.mapRendererKey);
        String rootBundleName = portalContext.getConfigs()[0].root;
        TaskQueue taskQueue =
            (TaskQueue)sstore.getAttribute(PortalKeys.taskQueue);
        Size[] sizes = (Size[])sstore.getAttribute(PortalKeys.sizes);
        MapViewBuilder appState = new MapViewBuilder(bSource, oSource, lSource,
                                                     renderContexts, mapContext,
                                                     rootBundleName, sizes);
        sstore.setAttribute(ContextKeys.appStateKey, appState);
        
        taskQueue.finish();
        if(Logger.currentLogger().isEnabled()) {
            Logger.currentLogger().logMessage("app lastInit in : " + (System.currentTimeMillis() - start) + " ms", 2);
        }
    }
}

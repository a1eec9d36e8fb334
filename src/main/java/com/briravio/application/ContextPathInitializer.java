/*
 * When the host context starts, stores a URL history rooted at "/" plus the context path, then
 * registers itself as a portal task. Its run step is empty, so all the work happens in initialize.
 */
package com.briravio.application;

import host.context.ContextEvent;
import host.context.ContextListener;
import web.server.SessionStore;
import com.briravio.container.ServletContextImpl;
import com.briravio.logging.Logger;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalTask;
import com.briravio.portal.history.StackUrlHistory;
import com.briravio.portal.history.UrlHistoryHelper;

public class ContextPathInitializer implements ContextListener, PortalTask {

    @Override
    public void initialize(ContextEvent contextEvent ) {
        long start = System.currentTimeMillis();
        // The store is later cast to ServletContextImpl to read the context path, so any other
        // store type throws ClassCastException.
        SessionStore sstore =
            contextEvent.getStore();

        /* store a URL history rooted at the context path */
        UrlHistoryHelper.setUrlHistory(sstore,
            new StackUrlHistory("/" + ((ServletContextImpl)sstore).getContextPath()));

        // Looks up the portal context under PRESET_PORTAL, not the PORTAL_CONTEXT key that the
        // other handlers use.
        PortalContext pContext = (PortalContext)sstore.get(PortalContext.PRESET_PORTAL);
        pContext.addTask(this);
        
        if(Logger.currentLogger().isEnabled()) {
            Logger.currentLogger().logMessage("app init in : " + (System.currentTimeMillis() - start) + " ms", 2);
        }
    }

    @Override
    public void run(PortalContext portalContext) {
    }
}

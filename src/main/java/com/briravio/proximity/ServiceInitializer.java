/*
 * Sets up the proximity searcher in two steps. When the host context initializes, it queues itself
 * as a task on the portal context. When that task runs, it builds a NearestSearcher from a user
 * locator and the store's LocatorSource and publishes it in the session store under
 * GKD_SERVICE_PROVIDER. Each step prints its elapsed milliseconds.
 */
package com.briravio.proximity;

import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalTask;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.userlocator.UserLocator;

import host.context.ContextEvent;
import host.context.ContextListener;
import web.server.SessionStore;

public class ServiceInitializer implements ContextListener, PortalTask {

    public ServiceInitializer() {
    }


    @Override
    public void initialize(ContextEvent r) {
        long t1=System.currentTimeMillis();
        PortalContext c=(PortalContext)r.getStore().get(PortalKeys.PORTAL_CONTEXT);
        // Setup is deferred to run instead of being done during context initialization.
        c.addTask(this);
        long t2=System.currentTimeMillis()-t1;
        System.out.println("gkd init in : "+t2+" ms");
    }

    @Override
    public void run(PortalContext ctx) {
        long t1=System.currentTimeMillis();
        SessionStore store=(SessionStore)ctx.getAttribute(PortalKeys.SESSION_STORE);
        // This context locator is kept when no usable first layer entry exists.
        UserLocator p = ctx.getLocator();
        // Prefer the first source's locator over the context's default, as the map's user layer
        // does; the checks cover a null or empty source array.
        if (ctx.getLayerEntries() !=null && ctx.getLayerEntries().length!=0 &&ctx.getLayerEntries()[0].criteria!=null)
        {
            p=ctx.getLayerEntries()[0].criteria.getLocator();
        }
        LocatorSource d = (LocatorSource) store.get(PortalKeys.locatorSource);
        // Other code looks the searcher up by this key; no Metrics object is passed.
        store.setAttribute("GKD_SERVICE_PROVIDER", new NearestSearcher(p, null, d));
        long t2=System.currentTimeMillis()-t1;
        System.out.println("gkd lastInit in : "+t2+" ms");
    }

}

/*
 * Wires the map writers into the render pipeline once the context starts. initialize pulls the
 * portal context, config paths, layer queue, locator source, style definitions, label decorator
 * and resources from the session store and context. It then reuses the writer factory already in
 * the store, or builds a RendererRouter and stores it. Next it appends three layer handlers that
 * share the same locator and writers, hands the locator to IfoiCenter, and registers itself as a
 * task. The LAYER_QUEUE and STYLES values it reads are the ones CartoParametrizer.initialize
 * stores, so that method has to run first.
 */
package com.briravio.carto.init;

import com.briravio.carto.render.RendererRouter;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalException;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalTask;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.map.center.IfoiCenter;
import com.briravio.portal.map.view.label.LabelDecorator;
import com.briravio.portal.map.view.stack.basic.LayerQueue;
import com.briravio.portal.map.writer.WriterFactory;
import com.briravio.portal.map.writer.layer.GenericLayerHandler;
import com.briravio.portal.map.writer.layer.HeadersContainerHandler;
import com.briravio.portal.map.writer.layer.RequestLayerHandler;
import com.briravio.portal.config.Definitions;
import com.briravio.logging.Logger;
import host.context.ContextEvent;
import host.context.ContextListener;
import web.server.SessionStore;

/**
 * Attach the specific map object to the generic structures.
 * 
 */
public class CartoFinalInitializer implements ContextListener, PortalTask {
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize(ContextEvent ctxt) {
 
        // Start time for the duration logged at the end of initialize.
        long time = System.currentTimeMillis();

        // The store must already hold PORTAL_CONTEXT and LAYER_QUEUE; a missing entry makes the later
        // calls fail with NullPointerException.
        SessionStore store = ctxt.getStore();

        PortalContext context = (PortalContext) store
                .get(PortalKeys.PORTAL_CONTEXT);

        ConfigPaths configPaths = (ConfigPaths) context
                .getAttribute(PortalKeys.CONFIG_PATHS);

        LayerQueue renderQueue = (LayerQueue) store
                .get(PortalKeys.LAYER_QUEUE);

        LocatorSource geometries = context.getLocatorSource();

        // The configuration directory is passed to RendererRouter only when a new router has to be
        // built.
        String confURI = configPaths.getConfDir();

        Definitions forms = (Definitions) context
                .getAttribute(PortalKeys.STYLES);
        
        LabelDecorator css = (LabelDecorator) context
                .getAttribute(PortalKeys.LABEL_DECORATOR);
        
        ResourceProvider resources = (ResourceProvider) context.getAttribute(PortalKeys.resourcesKey);

        WriterFactory writers = (WriterFactory) store
                .get(PortalKeys.WRITERS);

        // A writer factory already in the store wins, so every handler shares one factory; only
        // when none is stored is a RendererRouter built and saved under WRITERS for later readers.
        if (writers == null) {
            writers = new RendererRouter(forms,confURI,
                    geometries,css,context,resources);
            store
                    .setAttribute(PortalKeys.WRITERS, writers);
        }

        // The three handlers are added in this order, after whatever the queue already holds, such
        // as the DefaultLayer added by CartoParametrizer, and each gets the same locator and
        // writer factory.
        renderQueue
                .add(new GenericLayerHandler(geometries, writers));
        renderQueue.add(new RequestLayerHandler(
                geometries, writers));
        renderQueue.add(new HeadersContainerHandler(geometries,
                writers));
        
        
        // IfoiCenter receives the locator through a static setter, so the value is shared
        // process-wide rather than per context.
        IfoiCenter.setService(geometries);

        // Registering here lets the context call run later with itself as the argument.
        context.addTask(this);

        if (Logger.currentLogger().isEnabled()) {
            Logger.currentLogger().logMessage(
                    "Carto final init in : "
                            + (System.currentTimeMillis() - time) + " ms",
                    2);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run(PortalContext context) throws PortalException {
        // run only checks that the factory is present and logs the elapsed time.
        long time = System.currentTimeMillis();
        Factory factory = (Factory) context
                .getAttribute(PortalKeys.factoryKey);
        // A context without a factoryKey entry aborts with PortalException code 1.
        if (factory == null) {
            throw new PortalException(1);
        }
        if (Logger.currentLogger().isEnabled()) {
            Logger.currentLogger().logMessage(
                    "Carto final lastInit in : "
                            + (System.currentTimeMillis() - time) + " ms",
                    2);
        }
    }
}

/*
 * Sets up the map view in two phases. initialize loads cartoConf.properties and cartoConf.xml from
 * the config directory and stores the size list, a layer queue, an optional user queue and a map
 * of render contexts in the session store. It also registers this object as a task and puts the
 * icon style bundle in the context. run, called later through that task, reads the stored render
 * contexts back, adds user trace and position layers when a locator exists, may move the map
 * origin to the user's position, and announces the renderer through a MapNotifier. The
 * configuration properties are shared by both phases.
 */
package com.briravio.carto.init;

import com.briravio.geometry.RenderContext;
import com.briravio.geometry.carto.UserPositionConfig;
import com.briravio.geometry.carto.UserPositionStyler;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.LayerEntry;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalTask;
import com.briravio.portal.core.error.CoreException;
import com.briravio.portal.launch.MapNotifier;
import com.briravio.portal.launch.Messenger;
import com.briravio.portal.lookandfeel.rule.RuleSet;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.center.ExplicitCenter;
import com.briravio.portal.map.center.UserCenter;
import com.briravio.portal.map.view.config.carto.xml.model.CartoConfig;
import com.briravio.portal.map.view.config.carto.xml.model.CartoConfigReader;
import com.briravio.portal.map.view.config.carto.xml.model.LayerConfig;
import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.map.layer.UserTraceLayer;
import com.briravio.portal.map.view.size.SimpleSize;
import com.briravio.portal.lookandfeel.rule.dimension.Size;
import com.briravio.portal.map.view.stack.basic.BottomLayer;
import com.briravio.portal.map.view.stack.basic.DefaultLayer;
import com.briravio.portal.map.view.stack.basic.LayerQueue;
import com.briravio.portal.map.view.stack.basic.TopLayer;
import com.briravio.portal.style.bundle.BundleConfig;
import com.briravio.portal.style.icons.IconLocator;
import com.briravio.portal.userlocator.PositionHistory;
import com.briravio.portal.userlocator.UserLocator;
import com.briravio.logging.Logger;
import host.context.ContextEvent;
import host.context.ContextListener;
import web.server.SessionStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CartoParametrizer implements ContextListener, PortalTask {

    /**
     * Filled by initialize and read again in run; when the properties file is absent it stays
     * empty, so every lookup returns null and the defaults apply.
     */
    private Properties configuration = new Properties();

    @Override
    public void initialize(ContextEvent ctxt) {
        SessionStore store = ctxt.getStore();
        
        long time = System.currentTimeMillis();

        PortalContext context = (PortalContext) store
                .get(PortalKeys.PORTAL_CONTEXT);

        
        ConfigPaths configPaths = (ConfigPaths) context
                .getAttribute(PortalKeys.CONFIG_PATHS);
        
        try {
            try {
                configuration
                        .load(new FileInputStream(
                                new StringBuilder()
                                        .append(configPaths.getConfDir())
                                        .append(File.separator).append(
                                                "cartoConf.properties")
                                        .toString()));
            } catch (IOException ioEx) {
                // a missing properties file is ignored
            }

            try {

                // The XML is read relative to the base directory. An IOException here, or a
                // CoreException from anywhere in the block, ends the whole process.
                CartoConfig geoGraphy = CartoConfigReader
                        .getInstance()
                        .read(
                                configPaths.getBaseDir(),
                                new StringBuilder()
                                        .append(configPaths.getConfDir())
                                        .append(File.separator).append(
                                                "cartoConf.xml").toString());
                
                // An absent or empty backgroundLayerName falls back to the first configured layer.
                // With no layers, baseLayer stays null and sizesKey is stored as an empty array.
                String baseLayer = context.getSetting("backgroundLayerName");
                if (baseLayer==null || baseLayer.length()==0) {
                    LayerConfig[] layers = geoGraphy.getLayers();
                    if (layers!=null && layers.length>0) {
                        baseLayer = layers[0].getName();
                    }
                }
                
                // Integer.parseInt throws NumberFormatException when either setting is missing or
                // not numeric; neither catch below handles it, so the exception leaves initialize.
                int canvasWidth = Integer.parseInt(context.getSetting("mapPluginWidth"));
                int canvasHeight = Integer.parseInt(context.getSetting("mapPluginHeight"));
                
                // sizesKey receives the very array that later supplies the default scale.
                Size forms[] = new Size[0];
                if (baseLayer != null) {
                    forms = geoGraphy.getLayer(baseLayer).getSizes();
                }
                store.setAttribute(PortalKeys.sizesKey,
                        forms);
                LayerQueue shapeRenderer = new LayerQueue(
                        true,
                        null,
                        false);
                shapeRenderer.add(new DefaultLayer());

                // CartoFinalInitializer later reads this queue back and appends its layer handlers
                // to it.
                store.setAttribute(PortalKeys.LAYER_QUEUE,
                        shapeRenderer);

                
                // Without a locator, USER_QUEUE is never stored and only a level 1 log line marks
                // the fact.
                if (context.getLocator()==null) {
                    if (Logger.currentLogger().isEnabled()) {
                        Logger.currentLogger().logMessage("no locator", 1);    
                    }
                    
                } else {
                    // The user queue holds the position styler followed by the trace layer.
                    LayerQueue userQueue = new LayerQueue(true,null,false);
                    userQueue.add(new UserPositionStyler());
                    userQueue.add(new com.briravio.location.layer.trace.UserTraceLayer());
                    store.setAttribute(PortalKeys.USER_QUEUE, userQueue);
                }

                // The map goes into the store while still empty; run reads it back through
                // viewMapKey, so the puts made below must happen before run.
                Map canvas = new HashMap<>();
                
                store.setAttribute(PortalKeys.viewMapKey, canvas);

                // Twenty-two slots, with only the bottom layer at index 0 and the top layer at
                // index 21 set here; the slots in between start as null.
                Layer layers[] = new Layer[22];
                
                layers[0] = new BottomLayer("cf");
                layers[21] = new TopLayer("cf");

                
                

                double center[] = new double[2];
                
                // Double.valueOf throws on a missing key (null) as well as on bad text, and both
                // land in this catch; for example uinitialCenterX=2.5 gives 2.5, while an absent
                // key gives 0.0.
                try {
                    center[0] = Double.valueOf(configuration.getProperty("uinitialCenterX"));  
                } catch (Exception e) {
                    center[0] = 0d;
                }
                
                try {
                    center[1] = Double.valueOf(configuration.getProperty("uinitialCenterY"));  
                } catch (Exception e) {
                    center[1] = 0d;
                }
                
                if (Logger.currentLogger().isEnabled()) {
                    Logger.currentLogger().logMessage("initial center in : "+center[0]+" "+center[1], 1);
                }
                
                // This explicit center stays the map origin unless run finds a known user
                // position.
                ExplicitCenter mapCenter = new ExplicitCenter(center);
                

                // The first configured size is the default scale; with no base layer, or a layer
                // with no sizes, it falls back to SimpleSize(10d).
                Size defaultScale = (forms != null && forms.length > 0 ? forms[0]
                        : new SimpleSize(10d));
                
                // The default map context combines the center, scale, 22-slot layer array and the
                // canvas width and height from the settings.
                RenderContext plugin = new RenderContext(mapCenter,defaultScale,layers,canvasWidth,canvasHeight,false);

                canvas.put(PortalKeys.defaultMapId, plugin);
                

                // The user canvas does not use the configured canvas size: it gets a fresh RuleSet
                // and a transform centred on (0, 0) with zero width and height.
                RenderContext userCanvas = new RenderContext(new RuleSet(),new ViewTransform(new ExplicitCenter(0d, 0d),
                        new SimpleSize(1d, -1d), 0, 0, false));
                

                canvas.put(PortalKeys.USER_CANVAS, userCanvas);

                
                // run() needs the viewMapKey map stored above, so this registration comes after it.
                context.addTask(this);
                
             
                
                // The icon bundle combines icons from the icons directory with the loaded
                // properties; CartoFinalInitializer later reads it back under STYLES as its style
                // definitions.
                BundleConfig labelLocator = new BundleConfig(new IconLocator(configPaths.getIconsDir(),true), configuration);
                context.setAttribute(PortalKeys.STYLES, labelLocator);
                
            } catch (IOException ioEx) {
                // System.exit stops the whole JVM, not just this plugin, whenever the
                // configuration cannot be read.
                ioEx.printStackTrace();
                System.exit(-1);
            }
        } catch (CoreException e) {
            e.printStackTrace();
            System.exit(-1);
        } 
        // Reached only when no exception escaped, because both failure paths exit first.
        if (Logger.currentLogger().isEnabled()) {
            Logger.currentLogger().logMessage(
                    "Carto parametrizer in : "
                            + (System.currentTimeMillis() - time) + " ms",
                    2);
        }
    }

    @Override
    public void run(PortalContext context) {
        long time = System.currentTimeMillis();
        // The context must hold the SESSION_STORE, and its viewMapKey map must already hold
        // defaultMapId and USER_CANVAS from initialize().
        Map canvas = (Map) ((SessionStore) context.getAttribute(PortalKeys.SESSION_STORE))
                .get(PortalKeys.viewMapKey);

        // The default map context stored by initialize; its renderer is used for the origin switch
        // and the notifier below.
        RenderContext plugin = (RenderContext) canvas.get(PortalKeys.defaultMapId);
        
        LayerEntry declaredLayer = null;
        
        
        // Only the first layer entry counts; any later entries are ignored here.
        if (context.getLayerEntries()!=null && context.getLayerEntries().length>0) {
            declaredLayer = context.getLayerEntries()[0];
        }
        
        
        UserLocator userLocator = null;
   
        // A locator from the declared layer's criteria takes priority over the context's own
        // locator.
        if (declaredLayer!=null && declaredLayer.criteria!=null) {
            userLocator = declaredLayer.criteria.getLocator();
        } else {
            userLocator = context.getLocator();
        }
        
        
        // Without any locator no user layers are added and the origin is left alone, but the
        // notifier is still created.
        if (userLocator!=null) {
            
            String userTrace = context.getSetting("userTrackLength");
    
            RenderContext userCanvas = (RenderContext) canvas
                    .get(PortalKeys.USER_CANVAS);
            
            if (userTrace!=null && userTrace.length() > 0) {
                try {
                    // non fatal error : no user trace
                    int trackLength = Integer.valueOf(userTrace);
                    // For example, "50" adds a trace layer of length 50, while "0", a negative
                    // value or exactly 10000 adds none; non-numeric text is caught below and
                    // skipped silently. The trace also needs a declared layer with criteria.
                    if (trackLength > 0 && trackLength!= 10000) {
                        if (declaredLayer!=null && declaredLayer.criteria!=null) {
                            userCanvas.getHandler().addLayer(new UserTraceLayer(declaredLayer.name, trackLength ,declaredLayer.criteria));    
                        }
                    }
                } catch (NumberFormatException nfEx) {
                }
            }
    
            
            // The position layer gets the properties, the declared layer's name, its criteria if
            // present or else the GPS source, and the GPS source again.
            userCanvas.getHandler().addLayer(
                    new UserPositionConfig(configuration, declaredLayer.name,
                            declaredLayer.criteria != null ? declaredLayer.criteria : context.getGpsSource(),
                            context.getGpsSource()));
    
            // UserCenter reads its locator from this static default, so it must be set before the
            // UserCenter origin below is created.
            UserCenter.setDefaultLocator(userLocator);
            
            PositionHistory lc = null;
            
            // The history comes from the same source that supplied userLocator above.
            if (declaredLayer!=null && declaredLayer.criteria!=null) {
                lc = declaredLayer.criteria.getLocator().getHistory(1);
            } else {
                lc = userLocator.getHistory(1);
            }
            
            // Only when the history holds a position does the origin change from the
            // ExplicitCenter set in initialize to a UserCenter.
            if (lc!=null && lc.getPosition()!=null) {
                plugin.getRenderer().setOrigin(new UserCenter());
            }
        }
        
        // The notifier is built from the messenger, the renderer's string form and the context
        // task queue; the instance itself is not kept.
        new MapNotifier((Messenger) context.getAttribute(PortalKeys.MESSENGER), plugin
                .getRenderer().toString(), context.getTaskQueue());

        
        if (Logger.currentLogger().isEnabled()) {
            Logger.currentLogger().logMessage(
                    "Carto lastInit in : "
                            + (System.currentTimeMillis() - time) + " ms",
                    2);
        }
    }
}

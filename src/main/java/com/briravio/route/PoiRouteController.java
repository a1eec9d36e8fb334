/*
 * Loads a route by id from a calculator source and keeps a POI finder and an optional route
 * watcher in step with it. The constructor builds the finder and its push thread from portal
 * settings and looks up the watcher. load then swaps in the new route, filters a locator source to
 * it, optionally snaps the locator and sets the finder's search ids. It also tracks a first POI
 * when guidance is on and restarts the watcher. The listener helper classes read and change this
 * controller's fields directly.
 */
package com.briravio.route;

import com.briravio.poifinder.PoiFinder;
import com.briravio.poifinder.PoiFinderBuilder;
import com.briravio.poifinder.PoiFinderKeys;
import com.briravio.poifinder.PoiListener;
import com.briravio.poifinder.PoiSearchFactory;
import com.briravio.poifinder.impl.DefaultPoiFinderBuilder;
import com.briravio.poifinder.impl.TargetPoiListener;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalThread;
import com.briravio.portal.node.ChildIterator;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.NodeList;
import com.briravio.portal.node.NodeResolver;
import com.briravio.portal.node.type.ShapeNode;
import com.briravio.portal.data.source.FilteredLocatorSource;
import com.briravio.portal.data.source.RequestLanguage;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.launch.Messenger;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.listener.ValueListener;

import web.server.SessionStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PoiRouteController implements RouteController {
  /**
   * Last route read; load compares its title with the requested id to skip reloading the same
   * route.
   */
  protected Document currentRoute = null;

  protected LocatorSource routeResult = null;

  protected LocatorSource routeCalculator = null;

  protected PoiFinder poiFinder = null;

  /**
   * Null when the enableRouteWatcher setting is not true or no watcher is stored in the context.
   */
  protected RouteWatcher routeWatcher = null;

  protected boolean guidanceEnabled = false;

  protected TargetPoiListener arrowPoint = null;

  /**
   * Id watched by the arrow and departure listeners: the route's first POI or the route id.
   */
  protected String currentPoiId = null;

  protected PoiListener startPoiListener = null;

  protected PoiListener poiListener = null;

  /**
   * Set when load starts tracking a POI; cleared when RouteDepartureListener sees that POI.
   */
  protected boolean routeActive = false;

  protected ArrayList routeListeners = new ArrayList();
  
  protected ArrayList statusListeners = new ArrayList();

  protected Locale locale;

  public PoiRouteController(PortalContext context, SessionStore store, ConfigPaths paths, LocatorSource calculator, Locale locale,
      Map cacheSizes) {
    this.locale = locale;
    routeCalculator = calculator;
    poiFinder = PoiRouteController.createPoiFinder(context, paths, locale, cacheSizes);
    routeWatcher = createRouteWatcher(context);
  }

  private static PoiFinder createPoiFinder(final PortalContext context, final ConfigPaths paths, final Locale locale, final Map cacheSizes) {
    // The push interval setting must parse as an int; an empty or missing snap distance gives
    // Float.MAX_VALUE, while "150" gives 150.0f.
    int period = Integer.valueOf(context.getSetting("searchIntervalForPushInMs")).intValue();
    String documentationUrl = context.getSetting("URLToShowIFoi");
    String maxDistance = context.getSetting("maxDistanceToSnap");
    Messenger pageMessenger = (Messenger)context.getAttribute(PortalKeys.MESSENGER);
    PoiSearchFactory searchFactory = (PoiSearchFactory)context.getAttribute(PoiFinderKeys.sourceKey);
    
    PoiFinderBuilder builder = (PoiFinderBuilder)context.getAttribute(PoiFinderKeys.radiusKey);
    if(builder == null) {
      builder = new DefaultPoiFinderBuilder();
    }
    
    PoiFinder poiFinder = builder.newFinder(paths, null, searchFactory, period, context.getLocator(), 
        ((maxDistance != null) && (maxDistance.length() > 0) ? Float.valueOf(maxDistance).floatValue() : Float.MAX_VALUE), documentationUrl, cacheSizes,
        4000, pageMessenger);
    // The finder runs on its own PortalThread, stored under timeoutKey so load can start it, and
    // the finder is published under pushKey.
    PortalThread pushThread = new PortalThread(poiFinder, "POIFinder");
    context.addObserver(pushThread);
    context.setAttribute(PoiFinderKeys.timeoutKey, pushThread);
    context.setAttribute(PoiFinderKeys.pushKey, poiFinder);
    return poiFinder;
  }

  private RouteWatcher createRouteWatcher(final PortalContext context) {
    boolean exists;
    {
      String configValue = context.getSetting("enableRouteWatcher");
      // Only a value Boolean.valueOf reads as true, such as "TRUE", enables the watcher.
      exists = configValue != null ? Boolean.valueOf(configValue).booleanValue() : false;
    }

    RouteWatcher watcher;
    if(exists) {
      // An enabled watcher comes only from the context and is started here once.
      watcher = (RouteWatcher)context.getAttribute(RouteKeys.ROUTE_WATCHER_KEY);
      if(watcher == null) {
        watcher = null;
      }
      else {
        watcher.start();
      }
    }
    else {
      watcher = null;
    }

    return watcher;
  }

  private void updateRouteWatcher(final PortalContext context, final Document newRoute, final LocatorSource newRouteResult) {
    routeWatcher.setRoute(newRoute);
    // An empty or missing alert distance in the route's layout keeps the watcher's current
    // distance.
    String maxDistBeforeAlert = NodeResolver.resolveText(newRoute, newRouteResult.getConfig().getLayout(newRoute
        .getDepth()), 3, 5, "maxDistanceBeforeAlert");
    if((maxDistBeforeAlert != null) && (maxDistBeforeAlert.length() != 0)) {
      routeWatcher.setMaxDistance(Float.valueOf(maxDistBeforeAlert).floatValue());
    }
  }

  /**
   * Keeps at most one PoiChangeListener from this controller on the finder, then resets the
   * watcher, which must therefore be non-null.
   */
  private void attachPoiListener() {
    if(poiListener != null) {
      poiFinder.removeListener(poiListener);
      poiListener = null;
    }
    poiListener = new PoiChangeListener(this);
    poiFinder.addListener(poiListener);
    routeWatcher.reset();
  }

  @Override
  public String getRouteId() {
    return currentRoute != null ? currentRoute.getTitle() : null;
  }

  @Override
  public void addRouteListener(final RouteListener listener) {
    routeListeners.add(listener);
  }

  @Override
  public void addStatusListener(final StatusListener listener) {
    statusListeners.add(listener);
  }

  protected void notifyRouteListeners(final Document route) {
    for(int i = 0; i < routeListeners.size(); i++) {
      RouteListener listener = (RouteListener)routeListeners.get(i);
      listener.onRouteUpdated(route);
    }
  }

  @Override
  public void load(final PortalContext context, final String routeId, final boolean snapLocation, final boolean guidance) {
    // Requesting the loaded id again skips straight to starting the push thread and notifying
    // status listeners.
    if(((currentRoute == null) || ((currentRoute != null) && !currentRoute.getTitle().equals(routeId)))) {
      // Cleared first so a failed or empty read leaves no route loaded.
      currentRoute = null;
      routeResult = null;
      try {
        currentRoute = routeCalculator.readEntry(routeId);
        if(currentRoute != null) {
          // Uppercasing with Locale.US turns "de" into "DE" regardless of the default locale.
          routeResult = new FilteredLocatorSource(new RouteWatcherWrapper(currentRoute, context.getLocatorSource()), null,
              new RequestLanguage(locale.getLanguage().toUpperCase(Locale.US)));
          
          // The kind check guards the ShapeNode cast; without a snap request or a ValueListener
          // locator nothing is snapped.
          if(snapLocation && context.getLocator() instanceof ValueListener) {
            if(currentRoute.getMetrics().getKind() == 1) {
              ValueListener listener = (ValueListener)context.getLocator();
              ShapeNode metrics = (ShapeNode)currentRoute.getMetrics();
              String maxDist = context.getSetting("maxDistanceToSnap");
              listener.update(metrics, ((maxDist != null) && (maxDist.length() > 0) ? Float.valueOf(maxDist).floatValue() : Float.MAX_VALUE));
            }
          }

          if(poiFinder != null && guidance) {
            poiFinder.setSearchIds(buildWaypoints());
            removeListeners();

            // track the first POI of the route, or the route itself if it has no starting POI
            boolean routeHasNoStart = ((ResourceProvider)context.getAttribute(PortalKeys.resourcesKey)).getBoolean("firstPoiIsNotRouteStart");   
            NodeList pois = currentRoute.getList(0);
            // Tracking needs guidanceEnabled plus either a non-empty POI list with a first child
            // or the firstPoiIsNotRouteStart resource; otherwise listeners get null and the route
            // is marked inactive.
            if(guidanceEnabled && (pois != null && pois.getLength() != 0 && pois.getChild(0) != null || routeHasNoStart)) {
              currentPoiId = routeHasNoStart ? routeId : pois.getChild(0).getText();
              arrowPoint = new TargetPoiListener();
              arrowPoint.setTriggered(false);
              arrowPoint.setPoiId(currentPoiId);
              poiFinder.addListener(arrowPoint);
              notifyRouteListeners(currentPoiId == null ? null : routeCalculator.readEntry(currentPoiId));
              if(startPoiListener != null) {
                poiFinder.removeListener(startPoiListener);
                startPoiListener = null;
              }
              startPoiListener = new RouteDepartureListener(this);
              poiFinder.addListener(startPoiListener);
              routeActive = true;
            }
            else {
              notifyRouteListeners(null);
              routeActive = false;
            }
            if(poiFinder.isActive()) {
              poiFinder.pause();
            }
          }
          // With guidance the watcher also gets a fresh POI listener; the watcher is then
          // restarted.
          if(routeWatcher != null) {
            updateRouteWatcher(context, currentRoute, routeResult);
            if(guidanceEnabled) {
              attachPoiListener();
            }
            // Each load hands the watcher the new route first, then restarts it, stopping it
            // beforehand when it is running.
            if(routeWatcher.isStarted()) {
              routeWatcher.stop();
            }
            routeWatcher.start();
          }
          // Set only after a successful read, so a failed load keeps the previous values.
          context.setAttribute(RouteKeys.ROUTE_ID_KEY, currentRoute.getTitle());
          context.setAttribute(RouteKeys.ROUTE_KEY, routeResult);
        }
      }
      catch(QueryException e) {
        // A QueryException from either readEntry call is printed and swallowed; load still goes on
        // to the push thread and the status listeners.
        e.printStackTrace();
      }
    }
    PortalThread pushThread = (PortalThread)context.getAttribute(PoiFinderKeys.timeoutKey);
    // Started by the first load that finds it not alive.
    if(pushThread != null && !pushThread.isAlive()) {
      pushThread.start();
    }
    // Status listeners always receive false here.
    notifyStatusListeners(routeId, false);
  }
  
  protected void notifyStatusListeners(String routeId, boolean state) {
    for(int i = 0; i < statusListeners.size(); i++) {
      StatusListener l = (StatusListener)statusListeners.get(i);
      l.onStatusChanged(routeId, state);
    }
  }

  @Override
  public void setGuidanceEnabled(boolean enabled) {
    guidanceEnabled = enabled;
  }

  @Override
  public LocatorSource getRoute() {
    return routeResult;
  }

  @Override
  public void removeRouteListener(final RouteListener listener) {
    routeListeners.remove(listener);
  }

  @Override
  public void removeStatusListener(final StatusListener listener) {
    statusListeners.remove(listener);
  }
  
  @Override
  public boolean isRouteActive() {
    return routeActive;
  }
  
  /**
   * The PoiChangeListener is not removed here; attachPoiListener replaces it.
   */
  protected void removeListeners() {
    if(poiFinder != null) {
      if(arrowPoint != null) {
        poiFinder.removeListener(arrowPoint);
        arrowPoint = null;
      }
      if(startPoiListener != null) {
        poiFinder.removeListener(startPoiListener);
        startPoiListener = null;
      }
    }
  }

  /**
   * Returns the route title followed by every item of the route's first list, e.g. [title, a, b]
   * for two entries; an empty or missing list gives an empty list. Needs currentRoute to be
   * non-null.
   */
  protected List buildWaypoints() {
    List waypoints = new ArrayList();
    NodeList pois = currentRoute.getList(0);
    if(pois == null || pois.getLength() == 0) {
      return waypoints;
    }
    waypoints.add(currentRoute.getTitle());

    for(ChildIterator iter = pois.iterator(); iter.hasNext();) {
      waypoints.add(iter.next());
    }
    return waypoints;
  }

}

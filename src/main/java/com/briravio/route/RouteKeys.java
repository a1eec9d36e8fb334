/*
 * Keys under which the route controller, route id, loaded route and route watcher are stored; the
 * component key is a generated id string.
 */
package com.briravio.route;

import com.briravio.portal.Key;
import com.briravio.portal.ids.SequenceGenerator;

public interface RouteKeys {
  public static final String COMPONENT_KEY = SequenceGenerator.nextIdString();

  public static final Key ROUTE_ID_KEY = new Key();

  public static final Key ROUTE_KEY = new Key();

  public static final Key ROUTE_WATCHER_KEY = new Key();
  
  public static final Key ATTRIBUTE_KEY = new Key();
}

/*
 * Loads POIs with a data broker chosen from the configuration. createBroker reads the ConfigPaths
 * stored in the portal context and returns a new CacheFactory only when the internal directory
 * qualifies as a cache name, and null otherwise.
 */
package com.briravio.application.exploralite;

import com.briravio.poi.PoiLoader;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.data.source.SourceFactory;
import com.briravio.portal.cache.CacheFactory;

class DefaultPortalPolicy extends PoiLoader {

  final APlayerImpl player;

  DefaultPortalPolicy(APlayerImpl player) {
    this.player = player;
  }

  @Override
  protected SourceFactory createBroker(PortalContext dgContext) {
    return !CacheFactory.isCacheName(((ConfigPaths) dgContext
        .getAttribute(PortalKeys.CONFIG_PATHS)).getInternalDir()) ? null
        : new CacheFactory();
  }

}

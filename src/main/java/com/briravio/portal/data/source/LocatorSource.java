package com.briravio.portal.data.source;

/**
 * A data source whose documents can be located (the portal's and the POI sources); category
 * layouts come from its criteria, getConfig().
 */
public interface LocatorSource extends DataSource {
}

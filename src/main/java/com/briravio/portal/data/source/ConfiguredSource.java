package com.briravio.portal.data.source;

/**
 * A locator source made by a SourceFactory for one profile.
 */
public interface ConfiguredSource extends LocatorSource {
}

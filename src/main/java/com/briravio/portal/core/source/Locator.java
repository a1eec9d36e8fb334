package com.briravio.portal.core.source;

/**
 * Finds where the documents of a locator source are parsed from.
 */
public interface Locator {
}

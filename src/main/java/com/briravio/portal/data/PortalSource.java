package com.briravio.portal.data;

/**
 * Anything a look-and-feel Factory can render into a page: a document, a list, a set of
 * buttons, a message, a redirect.
 */
public interface PortalSource {
}

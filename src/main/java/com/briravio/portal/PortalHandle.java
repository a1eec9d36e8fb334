/*
 * Marker interface with no methods; AndroidPlatformLocator keeps one instance.
 */
package com.briravio.portal;

public interface PortalHandle {}

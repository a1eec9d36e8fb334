/*
 * Marker interface with no methods that PortalThread and PortalRunnable take on.
 */
package com.briravio.portal;

public interface PortalEvent {}

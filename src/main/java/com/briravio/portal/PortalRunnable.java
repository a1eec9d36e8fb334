/*
 * Joins the PortalEvent marker with Runnable so that PortalThread can run it.
 */
package com.briravio.portal;

public interface PortalRunnable extends PortalEvent, Runnable {}

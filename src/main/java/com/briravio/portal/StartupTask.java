/*
 * Subtype of PortalTask that adds no methods of its own.
 */
package com.briravio.portal;

public interface StartupTask extends PortalTask {
}

/*
 * Unit of portal work run against a session context; it may fail with PortalException.
 */
package com.briravio.portal;

public interface PortalTask {
    void run(PortalContext sessionContext) throws PortalException;
}

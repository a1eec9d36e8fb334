/*
 * Shares a single Key constant, portalHelper, through this interface.
 */
package com.briravio.locale.html;

import com.briravio.portal.Key;

public interface PortalHelperHolder {
	public static final Key portalHelper = new Key();
}

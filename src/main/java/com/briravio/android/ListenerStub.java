/*
 * Portal handle with no members, passed to CustomRequest by the session registrar.
 */
package com.briravio.android;

import com.briravio.portal.PortalHandle;

class ListenerStub implements PortalHandle {
	final SessionRegistrar owner;

	ListenerStub(SessionRegistrar owner) {
		this.owner = owner;
	}

}

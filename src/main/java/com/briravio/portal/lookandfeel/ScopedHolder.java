/*
 * Result that keeps the portal source it was created for, for use by subclasses.
 */
package com.briravio.portal.lookandfeel;

import com.briravio.portal.data.PortalSource;

public class ScopedHolder implements Result {
	protected PortalSource scope;

	protected ScopedHolder(final PortalSource aSource) {
		this.scope = null;
		this.scope = aSource;
	}
}

/*
 * Abstract result that pairs a portal scope with a text produced by describe.
 */
package com.briravio.portal.lookandfeel;

import com.briravio.portal.data.PortalSource;

public abstract class Descriptor extends ScopedHolder {
	protected Descriptor(final PortalSource aScope) {
		super(aScope);
	}

	public abstract String describe();
}

/*
 * Passes PortalKeys.INSTALLER and a new PortalInstaller to the object returned by the resolver's a
 * method.
 */
package com.briravio.android;

import com.briravio.portal.PortalKeys;

import b.a.f;
import b.a.d;
import b.a.e;

public class PageRegistrar implements f {

	@Override
	public void a(final e pageresolver) {

		d ic = pageresolver.a();
		
		ic.a(PortalKeys.INSTALLER, new PortalInstaller());
	}
}

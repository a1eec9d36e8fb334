/*
 * Holds the role name read from a Role file. As a NameProvider it is what loadRole returns, and
 * AbstractCache.loadName reads getName from it.
 */
package com.briravio.portal.usercache;

import c.a.a.g;
import c.a.a.a.b_2;

import com.briravio.portal.store.NameProvider;

@SuppressWarnings("unused")
public class RoleInfo implements NameProvider {
	String name;

	public static RoleInfo create(b_2 ictx) {
		return new RoleInfo();
	}

	@Override
	public String getName() {
		return name;
	}

	public final void bindName(b_2 ictx) throws g {
		ictx.a(this);
		name = ictx.k(null, "name");
		ictx.j();
	}
}

/*
 * Reads a role element into a RoleInfo, reusing a passed object or creating one. It binds only the
 * name between the context's e and f calls, followed directly by h.
 */
package com.briravio.portal.usercache;

import c.a.a.c_2;
import c.a.a.e;
import c.a.a.f;
import c.a.a.g;
import c.a.a.a.b_2;

@SuppressWarnings("hiding")
public class RoleBinding implements c_2, e {
	
	public RoleBinding() {}
	
	@Override
	public final boolean a(f ictx)
		throws g {
			
		return ictx.a((String) null, "role");
	}
	
	@Override
	public final Object a(Object obj, f ictx)
		throws g {
			
		RoleInfo newobj = (RoleInfo) ((obj == null) ? RoleInfo.create((b_2) ictx) : obj);
		((b_2) ictx).e(null, "role");
		newobj.bindName((b_2) ictx);
		((b_2) ictx).f(null, "role");
		((b_2) ictx).h(null, "role");
		return newobj;
	}
}

/*
 * Reads a property element into a PropertyEntry, reusing a passed object or creating one. It binds
 * key and value in one call before f, followed directly by h.
 */
package com.briravio.portal.usercache;

import c.a.a.c_2;
import c.a.a.e;
import c.a.a.f;
import c.a.a.g;
import c.a.a.a.b_2;

@SuppressWarnings("hiding")
public class PropertyBinding implements c_2, e {
	
	public PropertyBinding() {}
	
	@Override
	public final boolean a(f ictx)
		throws g {
			
		return ictx.a((String) null, "property");
	}
	
	@Override
	public final Object a(Object obj, f ictx)
		throws g {
			
		PropertyEntry newobj = (PropertyEntry) ((obj == null) ? PropertyEntry.create((b_2) ictx) : obj);
		((b_2) ictx).e(null, "property");
		newobj.bindKeyValue((b_2) ictx);
		((b_2) ictx).f(null, "property");
		((b_2) ictx).h(null, "property");
		return newobj;
	}
}

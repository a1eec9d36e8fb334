/*
 * Reads a preference element into a PreferenceEntry. The one-argument a asks the context about the
 * name "preference". The two-argument a reuses a passed object or creates one, binds hidden, then
 * calls f and binds name and value, and ends with h.
 */
package com.briravio.portal.usercache;

import c.a.a.c_2;
import c.a.a.e;
import c.a.a.f;
import c.a.a.g;
import c.a.a.a.b_2;

@SuppressWarnings("hiding")
public class PreferenceBinding implements c_2, e {
	
	public PreferenceBinding() {}
	
	@Override
	public final boolean a(f ictx)
		throws g {
			
		return ictx.a((String) null, "preference");
	}
	
	@Override
	public final Object a(Object obj, f ictx)
		throws g {
			
		PreferenceEntry newobj = (PreferenceEntry) ((obj == null) ? PreferenceEntry.create((b_2) ictx) : obj);
		((b_2) ictx).e(null, "preference");
		newobj.bindHidden((b_2) ictx);
		((b_2) ictx).f(null, "preference");
		newobj.bindNameValue((b_2) ictx);
		((b_2) ictx).h(null, "preference");
		return newobj;
	}
}

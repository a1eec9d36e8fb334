/*
 * Reads a preferences element into a PreferencesDocument. The one-argument a asks the context
 * about the name "preferences". The two-argument a reuses a passed object or creates one, then
 * binds the user id before the preference list and favouriteRequest, between the context's e, f
 * and h calls.
 */
package com.briravio.portal.usercache;

import c.a.a.c_2;
import c.a.a.e;
import c.a.a.f;
import c.a.a.g;
import c.a.a.a.b_2;

@SuppressWarnings("hiding")
public class PreferencesBinding implements c_2, e {
	
	public PreferencesBinding() {}
	
	@Override
	public final boolean a(f ictx)
		throws g {
			
		return ictx.a((String) null, "preferences");
	}
	
	@Override
	public final Object a(Object obj, f ictx)
		throws g {
			
		PreferencesDocument newobj = (PreferencesDocument) ((obj == null) ? PreferencesDocument.create((b_2) ictx) : obj);
		((b_2) ictx).e(null, "preferences");
		newobj.bindUserId((b_2) ictx);
		((b_2) ictx).f(null, "preferences");
		newobj.bindPreferences((b_2) ictx);
		((b_2) ictx).h(null, "preferences");
		return newobj;
	}
}

/*
 * Reads a personalInfo element into a PersonalInfo. The one-argument a asks the context about the
 * name "personalInfo". The two-argument a reuses a passed object or creates one, then binds the
 * user id before the property list, between the context's e, f and h calls.
 */
package com.briravio.portal.usercache;

import c.a.a.c_2;
import c.a.a.e;
import c.a.a.f;
import c.a.a.g;
import c.a.a.a.b_2;

@SuppressWarnings("hiding")
public class PersonalInfoBinding implements c_2, e {
	
	public PersonalInfoBinding() {}
	
	@Override
	public final boolean a(f ictx)
		throws g {
			
		return ictx.a((String) null, "personalInfo");
	}
	
	@Override
	public final Object a(Object obj, f ictx)
		throws g {
			
		PersonalInfo newobj = (PersonalInfo) ((obj == null) ? PersonalInfo.create((b_2) ictx) : obj);
		((b_2) ictx).e(null, "personalInfo");
		newobj.bindEncodedUserId((b_2) ictx);
		((b_2) ictx).f(null, "personalInfo");
		newobj.bindProperties((b_2) ictx);
		((b_2) ictx).h(null, "personalInfo");
		return newobj;
	}
}

/*
 * Holds one parsed personalInfo document: the encoded user id, which loadEntry puts into
 * CacheEntry.value, and the property list it copies. PersonalInfoBinding fills it by calling
 * bindEncodedUserId and then bindProperties.
 */
package com.briravio.portal.usercache;

import c.a.a.g;
import c.a.a.a.b_2;

import java.util.Vector;

@SuppressWarnings({ "rawtypes", "unused" })
public class PersonalInfo {
	Vector properties;
		
	String encodedUserId;
	
	public static PersonalInfo create(b_2 ictx) {
		return new PersonalInfo();
	}

	public final void bindEncodedUserId(b_2 ictx)
		throws g {
			
		ictx.a(this);
		encodedUserId = ictx.k(null, "encodedUserId");
		ictx.j();
	}
	public final void bindProperties(b_2 ictx)
		throws g {
			
		ictx.a(this);
		Vector col = XmlLists.createList(ictx);
		XmlLists.readProperties(col, ictx);
		properties = col;
		ictx.j();
	}
}

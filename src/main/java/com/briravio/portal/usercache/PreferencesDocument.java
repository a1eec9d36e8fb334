/*
 * Holds one parsed preferences document. PreferencesBinding calls bindUserId and then
 * bindPreferences. bindPreferences fills the list only when the check on handler index 3 passes,
 * and then reads favouriteRequest, which loadPreferences decodes into the registry name.
 */
package com.briravio.portal.usercache;

import c.a.a.g;
import c.a.a.a.b_2;

import java.util.Vector;

@SuppressWarnings({ "rawtypes", "unused" })
public class PreferencesDocument {
	Vector preferences;
		
	String userId;
	String favouriteRequest;
	
	public static PreferencesDocument create(b_2 ictx) {
		return new PreferencesDocument();
	}

	public final void bindUserId(b_2 ictx)
		throws g {
			
		ictx.a(this);
		userId = ictx.k(null, "userId");
		ictx.j();
	}
	public final void bindPreferences(b_2 ictx)
		throws g {
			
		ictx.a(this);
		Vector col;
		// When this check fails the list is null rather than empty, which is why loadPreferences
		// tests for null.
		if (!ictx.a(3).a(ictx)) {
			col = null;
		} else {
			col = XmlLists.createList(ictx);
			XmlLists.readPreferences(col, ictx);
		}
		preferences = col;
		favouriteRequest = ictx.b(null, "favouriteRequest", null);
		ictx.j();
	}
}

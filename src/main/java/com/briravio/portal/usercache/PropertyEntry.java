/*
 * Holds one key/value pair from a personalInfo file, which loadEntry copies into a StringStore.
 */
package com.briravio.portal.usercache;

import c.a.a.g;
import c.a.a.a.b_2;

@SuppressWarnings("unused")
class PropertyEntry {
	String value;
	
	String key;
	
	public static PropertyEntry create(b_2 ictx) {
		return new PropertyEntry();
	}

	public final void bindKeyValue(b_2 ictx)
		throws g {
			
		ictx.a(this);
		key = ictx.k(null, "key");
		value = ictx.k(null, "value");
		ictx.j();
	}
}

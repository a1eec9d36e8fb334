/*
 * Holds one preference read from a Preferences file. bindHidden sets hidden, bindNameValue then
 * sets name and value, and loadPreferences passes all three to TrackerRegistry.addTracker.
 */
package com.briravio.portal.usercache;

import c.a.a.g;
import c.a.a.a.b_2;

@SuppressWarnings("unused")
class PreferenceEntry {
	String value;

	String name;

	boolean hidden;

	public static PreferenceEntry create(b_2 ictx) {
		return new PreferenceEntry();
	}

	public final void bindHidden(b_2 ictx) throws g {
		ictx.a(this);
		hidden = ictx.m(null, "hidden");
		ictx.j();
	}

	public final void bindNameValue(b_2 ictx) throws g {
		ictx.a(this);
		name = ictx.j(null, "name");
		value = ictx.j(null, "value");
		ictx.j();
	}
}

/*
 * createList ignores its context and returns a new empty Vector on every call. The two read
 * methods keep appending what the handler at index 1 or 3 yields while that handler's check
 * passes. A file with no matching entries therefore leaves the list empty, not null.
 */
package com.briravio.portal.usercache;

import c.a.a.g;
import c.a.a.a.b_2;

import java.util.Vector;

/**
 * Static helpers that create and fill the lists read by the binding
 * classes.
 */

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class XmlLists {
    public static Vector createList(b_2 ictx) {
		return new Vector();
	}
    
    public static void readProperties(Vector col, b_2 ictx)
    	throws g {
    	
    	ictx.a(col);
    	// Index 1 is the PropertyBinding position in BindingFactory's tables, and index 3 in
    	// readPreferences is the PreferenceBinding position.
    	while (ictx.a(1).a(ictx)) {
    		Object obj = ictx.a(1).a(null, ictx);
    		col.add(obj);
    	}
    	ictx.j();
    }

    public static void readPreferences(Vector col, b_2 ictx)
	throws g {
	
	ictx.a(col);
	while (ictx.a(3).a(ictx)) {
		Object obj = ictx.a(3).a(null, ictx);
		col.add(obj);
	}
	ictx.j();
}

}

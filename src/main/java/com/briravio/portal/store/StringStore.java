package com.briravio.portal.store;

import java.util.Vector;

/**
 * Named string values of a user, kept in the order they were first put.
 */
public class StringStore {
	private Vector keys = new Vector();
	private Vector values = new Vector();

	public StringStore() {
	}

	/** Sets the value of key, replacing an earlier one. */
	public void putValue(String key, String value) {
		int index = keys.indexOf(key);
		if (index == -1) {
			keys.addElement(key);
			values.addElement(value);
		} else {
			values.setElementAt(value, index);
		}
	}

	/** The value of key, or null. */
	public String getValue(String key) {
		int index = keys.indexOf(key);
		return (index == -1) ? null : (String) values.elementAt(index);
	}

	/** The keys in the order they were first put. */
	public String[] getKeys() {
		String[] result = new String[keys.size()];
		keys.copyInto(result);
		return result;
	}
}

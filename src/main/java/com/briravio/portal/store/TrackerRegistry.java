package com.briravio.portal.store;

import java.util.Vector;

/**
 * A user's preferences (name and value, in file order) and the user's favourite request.
 */
public class TrackerRegistry {
	private Vector names = new Vector();
	private Vector values = new Vector();
	private String name;

	public TrackerRegistry() {
	}

	/**
	 * Adds a preference; a name given twice keeps its first place and takes the new value. Hidden
	 * preferences are kept like the others.
	 */
	public void addTracker(String name, String value, boolean hidden) {
		int index = names.indexOf(name);
		if (index == -1) {
			names.addElement(name);
			values.addElement(value);
		} else {
			values.setElementAt(value, index);
		}
	}

	/** Sets the favourite request (null when the user has none). */
	public void setName(String name) {
		this.name = name;
	}

	/** The preference names in file order. */
	public String[] getNames() {
		String[] result = new String[names.size()];
		names.copyInto(result);
		return result;
	}

	/** The value of the named preference, or null. */
	public String getTracker(String name) {
		int index = names.indexOf(name);
		return (index == -1) ? null : (String) values.elementAt(index);
	}
}

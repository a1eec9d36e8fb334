package com.briravio.geometry;

import com.briravio.portal.data.PortalSource;

public class ConfigEntry implements PortalSource{
	
	private String name;
	private String value = null;
	private String floatText = null;
	
	public ConfigEntry(String key, String val, float f) {
		super();
		name = key;
		value = val;
		// -1 means no number; any other value, NaN included, becomes text, e.g. 2.5f gives "2.5".
		floatText = (f != -1) ? Float.toString(f) : null;
	}

	/**
	 * This constructor leaves floatText null.
	 */
	public ConfigEntry(String key, String val) {
		super();
		name = key;
		value = val;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return Returns the float as text, or null if it was -1.
	 */
	public String getFloatText() {
		return floatText;
	}

}

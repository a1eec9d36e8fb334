/*
 * Pairs a name with an int value, which starts at 0, kept alongside its renderer.
 */
package com.briravio.android.gles;

/**
 * A named integer value.
 */
class NamedValue implements ItemMarker
{
	final AGlesRenderer renderer;
	public int value;
	protected String name;
	NamedValue(AGlesRenderer r, String name) { renderer = r; this.value = 0; this.name = name; }
	void setValue(int value) { this.value = value; }
}

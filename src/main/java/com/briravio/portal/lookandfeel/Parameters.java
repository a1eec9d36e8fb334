/*
 * Flagged token that gives positional and type-based access to argument values.
 */
package com.briravio.portal.lookandfeel;

public interface Parameters extends Flagged {
	public Object getValue();

	public Object getValueAt(int aIndex);

	public Object getValueOfType(Class aClass);

	public int size();
}

/*
 * Enumeration that yields nothing: hasMoreElements is false and nextElement returns null.
 */
package com.briravio.container;

import java.util.Enumeration;

final class EmptyEnumeration implements Enumeration {

	@Override
	public boolean hasMoreElements() {
		return false;
	}

	@Override
	public Object nextElement() {
		return null;
	}
}

package com.briravio.portal.engine.base;

/**
 * Tells whether an int (an offset, a layout id, a status code) is one it looks for.
 */
public interface IntMatcher {

	boolean matches(int value);

}

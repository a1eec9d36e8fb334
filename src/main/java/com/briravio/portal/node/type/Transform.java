/*
 * Accepts a position given as x, y and an angle.
 */
package com.briravio.portal.node.type;

public interface Transform {
	void setPosition(float x, float y, float angle);
}

/*
 * Position in three floats with a size and a Transform from getBounds.
 */
package com.briravio.portal.node.type;

public interface Geometry {
	int getSize();

	Transform getBounds();

	float getZ();

	float getY();

	float getX();
}

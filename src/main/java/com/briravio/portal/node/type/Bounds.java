package com.briravio.portal.node.type;

/**
 * A Group that adds a rotation, a semi-major axis (the ratio) and a semi-minor axis to its position.
 */
public interface Bounds extends Group {

	float getRotation();

	float getSemiMinorAxis();

	float getRatio();
}

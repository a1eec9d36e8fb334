package com.briravio.portal.node.type;

/**
 * A Group that adds angle, width and height to its position.
 */
public interface Bounds extends Group {

	float getAngle();

	float getHeight();

	float getWidth();
}

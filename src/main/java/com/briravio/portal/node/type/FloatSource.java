package com.briravio.portal.node.type;

public interface FloatSource {
	int getPointCount();

	int getDimension();

	/**
	 * Coordinates of the point at index i.
	 */
	float getZ(int i);

	float getY(int i);

	float getX(int i);
}

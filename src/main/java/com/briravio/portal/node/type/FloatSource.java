package com.briravio.portal.node.type;

public interface FloatSource {
	int getCount();

	int getDimension();

	/**
	 * Minimum and maximum are read per axis; values by flat index.
	 */
	float getMax(int axis);

	float getMin(int axis);

	float getValue(int i);
}

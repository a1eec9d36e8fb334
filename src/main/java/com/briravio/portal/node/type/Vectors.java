/*
 * Takes a float point array together with maxima and minima arrays.
 */
package com.briravio.portal.node.type;

public interface Vectors {

	void transform(float[] points, float[] maxima, float[] minima);
}

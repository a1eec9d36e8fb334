/*
 * Vectors transformer that also accepts FloatSource and Geometry listeners.
 */
package com.briravio.portal.node.type;

public interface Renderer extends Vectors {
	void addFloatListener(FloatSource listener);

	void addListener(Geometry shape);
}

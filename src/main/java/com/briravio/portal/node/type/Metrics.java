/*
 * Kind and point source that adds a Renderer and four edge values.
 */
package com.briravio.portal.node.type;

public interface Metrics extends Kind, FloatSource {
	Renderer getRenderer();

	float getLeft();

	float getTop();

	float getRight();

	float getBottom();
}

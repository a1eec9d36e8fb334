/*
 * Pairs a Kind with the per-point float coordinates of FloatSource.
 */
package com.briravio.portal.node.type;

public interface ShapeNode extends Kind, FloatSource {
}

/*
 * Marker type for layouts built by GeometryFactory; it declares no methods.
 */
package com.briravio.geometry;

public interface Geometry {

}

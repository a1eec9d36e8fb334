/*
 * Contract for a shape membership test plus a separate rectangular bounds test on a point.
 */
package com.briravio.portal.geometry;

public interface Region {
    boolean contains(float x, float y);

    boolean withinBounds(float x, float y);
}

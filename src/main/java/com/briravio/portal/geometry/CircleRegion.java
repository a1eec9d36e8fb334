/*
 * Tests points against a circle and, separately, against a rectangle copied from Metrics at
 * construction. contains compares the squared offset with the squared radius, so no square root is
 * needed and a point exactly on the edge counts as inside. withinBounds checks the copied edges
 * inclusively, with top as the minimum y.
 */
package com.briravio.portal.geometry;

import com.briravio.portal.node.type.Metrics;

public class CircleRegion implements Region {
    private float centerX;
    private float centerY;
    private float radiusSquared;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;

    public CircleRegion(float centerX, float centerY, float radius, Metrics metrics) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radiusSquared = radius * radius;
        // Bounds are copied once here as primitives, so later changes to metrics are not seen.
        this.minX = metrics.getLeft();
        this.maxX = metrics.getRight();
        this.minY = metrics.getTop();
        this.maxY = metrics.getBottom();
    }

    @Override // com.briravio.portal.geometry.Region
    public boolean contains(float x, float y) {
        float dx = x - this.centerX;
        float dy = y - this.centerY;
        float rSquared = (dx * dx) + (dy * dy);
        return rSquared <= this.radiusSquared;
    }

    @Override // com.briravio.portal.geometry.Region
    public boolean withinBounds(float x, float y) {
        return x >= this.minX && x <= this.maxX && y >= this.minY && y <= this.maxY;
    }
}

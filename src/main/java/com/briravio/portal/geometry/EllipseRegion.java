/*
 * Tests points against a rotated ellipse and, separately, against a rectangle copied from Metrics
 * at construction. The constructor caches the cosine and sine of the angle and the squared
 * semi-axes, so contains only rotates the offset and sums two ratios. withinBounds is the same
 * inclusive edge check used for circles.
 */
package com.briravio.portal.geometry;

import com.briravio.portal.node.type.Metrics;

public class EllipseRegion implements Region {
    private float centerX;
    private float centerY;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private float cosAngle;
    private float sinAngle;
    private float axisASquared;
    private float axisBSquared;

    public EllipseRegion(float centerX, float centerY, float axisA, float axisB, float angle, Metrics metrics) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.minX = metrics.getLeft();
        this.maxX = metrics.getRight();
        this.minY = metrics.getTop();
        this.maxY = metrics.getBottom();
        // Math.cos and Math.sin take the angle in radians.
        this.cosAngle = (float) Math.cos(angle);
        this.sinAngle = (float) Math.sin(angle);
        this.axisASquared = axisA * axisA;
        this.axisBSquared = axisB * axisB;
    }

    @Override // com.briravio.portal.geometry.Region
    public boolean contains(float x, float y) {
        float dx = x - this.centerX;
        float dy = y - this.centerY;
        // Rotates the offset from the center by minus the angle, so xrot runs along axisA and yrot
        // along axisB.
        double xrot = (this.cosAngle * dx) + (this.sinAngle * dy);
        double yrot = ((-dx) * this.sinAngle) + (this.cosAngle * dy);
        // Example: axisA 2, axisB 1, angle 0, offset (2,0) gives 4/4 + 0 = 1, which still counts
        // as inside; offset (0,1.5) gives 2.25 and is outside.
        double eSquaredInv = ((xrot * xrot) / this.axisASquared) + ((yrot * yrot) / this.axisBSquared);
        return eSquaredInv <= 1.0d;
    }

    @Override // com.briravio.portal.geometry.Region
    public boolean withinBounds(float x, float y) {
        return x >= this.minX && x <= this.maxX && y >= this.minY && y <= this.maxY;
    }
}

/*
 * Measures the distance from a configured circle center to a point, returning -1 for points beyond
 * the radius. configure must run first to set the center, the radius and the cached squared
 * radius. Both distance methods reject a point cheaply when either axis offset alone exceeds the
 * radius. They then compare the squared distance with radiusSquared, so the square root is taken
 * only for points that pass. The fields are protected so subclasses read the center and radius
 * directly.
 */
package com.briravio.portal.geometry;

public class CircleProximityMetric implements ProximityMetric {
    protected float centerX;
    protected float centerY;
    protected float radius;
    /**
     * Set only by configure as radius*radius; assigning radius without calling configure leaves
     * the two out of step.
     */
    protected float radiusSquared;

    // Distance from the center, or -1 when the point lies outside the radius.
    public final double distance(double x, double y) {
        double dy;
        double dist;
        double x2 = x - this.centerX;
        double dx = x2;
        double dx2 = dx < 0.0d ? -dx : dx;
        // A single axis offset larger than the radius already puts the point outside, so the
        // squared sum is skipped.
        if (dx2 > this.radius) {
            return -1.0d;
        }
        double y2 = y - this.centerY;
        double dy2 = y2;
        if (dy2 < 0.0d) {
            dy = -dy2;
        } else {
            dy = dy2;
        }
        if (dy > this.radius) {
            return -1.0d;
        }
        // Example: center (0,0), radius 5, point (3,4) gives 9+16=25, not above 25, so 5 is
        // returned; point (4,4) gives 32 > 25 and returns -1.
        double distSquared = distanceSquared(dx2, dy);
        if (distSquared > this.radiusSquared) {
            dist = -1.0d;
        } else {
            dist = Math.sqrt(distSquared);
        }
        return dist;
    }

    /**
     * Float counterpart of distance reached through ProximityMetric: the same axis checks and -1
     * result, with the square root narrowed back to float.
     */
    @Override // com.briravio.portal.geometry.ProximityMetric
    public final float distanceTo(float x, float y) {
        float dx;
        float x2 = x - this.centerX;
        if (x2 < 0.0f) {
            dx = -x2;
        } else {
            dx = x2;
        }
        if (dx > this.radius) {
            return -1.0f;
        }
        float y2 = y - this.centerY;
        if (y2 < 0.0f) {
            y2 = -y2;
        }
        if (y2 > this.radius) {
            return -1.0f;
        }
        double dist2 = distanceSquared(dx, y2);
        if (dist2 > this.radiusSquared) {
            return -1.0f;
        }
        return (float) Math.sqrt(dist2);
    }

    @Override // com.briravio.portal.geometry.ProximityMetric
    public void configure(float x, float y, float radius) {
        this.centerX = x;
        this.centerY = y;
        this.radius = radius;
        this.radiusSquared = radius * radius;
    }

    public static final double distanceSquared(double p, double q) {
        return (p * p) + (q * q);
    }

    /**
     * The products and sum are computed in float and only then widened to double.
     */
    public static final double distanceSquared(float p, float q) {
        return (p * p) + (q * q);
    }
}

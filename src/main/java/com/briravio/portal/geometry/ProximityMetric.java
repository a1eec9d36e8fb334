/*
 * Contract for a metric first configured with a center and radius, then asked for point distances.
 */
package com.briravio.portal.geometry;

public interface ProximityMetric {
    void configure(float x, float y, float radius);

    float distanceTo(float x, float y);
}

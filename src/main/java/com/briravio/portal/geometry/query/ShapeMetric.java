/*
 * Extends the point proximity contract with a distance from the configured circle to a document's
 * geometry read from a data source.
 */
package com.briravio.portal.geometry.query;

import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.geometry.ProximityMetric;

public interface ShapeMetric extends ProximityMetric {
    float distance(DocumentInfo documentInfo, DataSource dataSource);
}

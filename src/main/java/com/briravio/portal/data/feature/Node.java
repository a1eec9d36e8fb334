package com.briravio.portal.data.feature;

import com.briravio.portal.node.type.Metrics;

/**
 * A feature of a document, such as the root of an IFOI, with its bounding box.
 */
public interface Node {

	Metrics getBounds();

}

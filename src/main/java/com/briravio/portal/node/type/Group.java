/*
 * Combines a Geometry position with a Kind; Spacing and Bounds build on it.
 */
package com.briravio.portal.node.type;

public interface Group extends Geometry, Kind {
}

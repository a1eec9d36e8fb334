/*
 * Empty subtype of ShapeNode; Frame returns these by index.
 */
package com.briravio.portal.node.type;

public interface Shape extends ShapeNode {
}

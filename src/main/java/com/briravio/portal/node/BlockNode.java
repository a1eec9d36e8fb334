/*
 * Marker subtype of Node that adds no methods of its own.
 */
package com.briravio.portal.node;

public interface BlockNode extends Node {
}

/*
 * Marker subtype of Node with no added members at all.
 */
package com.briravio.portal.node;

public interface MarkedNode extends Node {
}

/*
 * Node subtype with no members of its own; ElementNode extends it.
 */
package com.briravio.portal.node;

public interface GroupNode extends Node {
}

/*
 * An empty ContainerNode subtype that declares no methods of its own.
 */
package com.briravio.portal.node;

public interface ItemNode extends ContainerNode {
}

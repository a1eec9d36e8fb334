/*
 * Declares no members; it only places itself under ContainerNode.
 */
package com.briravio.portal.node;

public interface SectionNode extends ContainerNode {
}

/*
 * Node subtype declaring no members; ItemNode and SectionNode both extend it.
 */
package com.briravio.portal.node;

public interface ContainerNode extends Node {
}

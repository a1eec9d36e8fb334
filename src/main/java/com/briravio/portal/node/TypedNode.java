/*
 * Node subtype that declares nothing beyond what Node already requires.
 */
package com.briravio.portal.node;

public interface TypedNode extends Node {
}

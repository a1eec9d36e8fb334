/*
 * Kinds subtype that declares no members of its own, like LinearNode.
 */
package com.briravio.portal.node.type;

public interface RadialNode extends Kinds {

}

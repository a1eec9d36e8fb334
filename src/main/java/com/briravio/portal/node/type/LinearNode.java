/*
 * A Kinds container with no further members; RadialNode has the same shape.
 */
package com.briravio.portal.node.type;

public interface LinearNode extends Kinds {

}

/*
 * A Kind holding an ordered set of Shapes, read by index or first.
 */
package com.briravio.portal.node.type;

public interface Frame extends Kind {

	Shape getFirst();

	Shape getChild(int k);

	int getCount();
}

package com.briravio.portal.node.type;

/**
 * A Kind that holds other kinds, read by index through getItem.
 */
public interface Kinds extends Kind {

	Kind getItem(int index);

	int getCount();

	Visitor getVisitor();
}

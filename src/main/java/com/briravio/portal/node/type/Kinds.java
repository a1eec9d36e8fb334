package com.briravio.portal.node.type;

/**
 * A Kind that holds other kinds, read by index through getKind.
 */
public interface Kinds extends Kind {

	Kind getKind(int index);

	int getCount();

	Visitor getVisitor();
}

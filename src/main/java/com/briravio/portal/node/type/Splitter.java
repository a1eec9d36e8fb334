package com.briravio.portal.node.type;

public interface Splitter extends Kinds {

	/**
	 * Gives a ShapeNode by index, alongside the plain Kind from getKind.
	 */
	ShapeNode getShape(int i);
}

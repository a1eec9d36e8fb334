/*
 * Callback receiving each Kind, handed out by Kinds.getVisitor.
 */
package com.briravio.portal.node.type;

public interface Visitor {
	void visit(Kind shape);
}

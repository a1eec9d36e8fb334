/*
 * Tree node read by id, name and value, whose children are reached by index through findById.
 */
package com.briravio.portal.node;

public interface Node {

	int getId();

	String getName();

	Node findByNameIn(String name, boolean deep);

	Node findByIdIn(int id, boolean deep);

	int getChildCount();

	Node findById(int index);

	String getValue();
}

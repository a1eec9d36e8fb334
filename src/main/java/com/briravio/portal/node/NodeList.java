/*
 * Indexed sequence of NamedValue children that ChildIterator walks up to getLength.
 */
package com.briravio.portal.node;

public interface NodeList {
	int getOffset();

	NamedValue getChild(int index);

	ChildIterator iterator();

	NodeList slice(int i);

	String getName();

	int getLength();
}

/*
 * Supplies the text that ChildIterator returns for each child of a NodeList.
 */
package com.briravio.portal.node;

public interface NamedValue {
	String getText();
}

/*
 * Offset, title and label of an entry, returned by Document.getFrame.
 */
package com.briravio.portal.node;

public interface ElementInfo {
	int getOffset();

	String getTitle();

	String getLabel();

}

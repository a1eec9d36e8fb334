/*
 * Walks a NodeList from its first child, returning each child's text rather than the child.
 */
package com.briravio.portal.node;

import java.util.Iterator;

public class ChildIterator implements Iterator {
	private NodeList owner;
	private int index;

	public ChildIterator(NodeList owner) {
		this.owner = owner;
		// Starts before slot 0; for length 3, next gives slots 0, 1, 2, then null.
		index = -1;
	}

	@Override
	public boolean hasNext() {
		return index < owner.getLength() - 1;
	}

	@Override
	public Object next() {
		Object res;
		if (hasNext()) {
			res = owner.getChild(++index).getText();
		} else
			res = null;
		return res;
	}

	@Override
	public void remove() {
	}

}

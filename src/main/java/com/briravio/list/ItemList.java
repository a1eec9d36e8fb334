package com.briravio.list;

import com.briravio.portal.node.ChildIterator;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.NodeList;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.collection.ItemCollection;

import java.util.LinkedList;
import java.util.List;

public class ItemList implements ItemCollection{
	protected List items;
	protected Document source;

	public ItemList(Document c, NodeList nl, LocatorSource resolver) {
		source = c;
		populate(nl, resolver);
	}
	@Override
	public int size() {
		return items.size();
	}
	
	@Override
	public Object get(int i) {
		// Items hold whatever readEntry returned; a non-Document fails with ClassCastException here,
		// not when loading.
		return (Document) items.get(i);
	}

	/**
	 * Resolves every reference of the node list; references that fail are skipped.
	 */
	protected void populate(NodeList nl, LocatorSource resolver) {
		// Replaces the list, so calling populate again drops earlier items.
		items = new LinkedList();
		ChildIterator it = nl.iterator();
		while (it.hasNext()) {
			// Every child must be a String reference, or this cast throws.
			String ref = (String) it.next();
			try {
				items.add(resolver.readEntry(ref));
			} catch (QueryException e) {
				e.printStackTrace();
			}
		}
		
	}
}

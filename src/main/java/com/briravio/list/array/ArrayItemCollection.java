/*
 * Copies the container's entries, each cast to DocumentInfo, into a ListContainer and keeps the
 * nearest-result list the searcher returns for them, capped at maxResultNumber. size and get read
 * straight from that list.
 */
package com.briravio.list.array;

import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.nodes.Container;
import com.briravio.portal.nodes.ItemIterator;
import com.briravio.portal.nodes.ListContainer;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.proximity.NearestSearcher;
import com.briravio.proximity.ResultList;
import com.briravio.collection.ItemCollection;

public class ArrayItemCollection implements ItemCollection{
	
	protected ResultList array;
	
	public ArrayItemCollection(NearestSearcher maker, Container dc, LocatorSource resolver, int maxResultNumber, boolean sorted) {
		ListContainer lc = new ListContainer();
		ItemIterator it = dc.iterator();
		while (it.hasNext()) {
			lc.add((DocumentInfo)it.next());
		}
		// An empty container yields an empty list without calling the searcher.
		if (lc.size() == 0) {
			array = new ResultList(0);
		}
		else {
			array = maker.nearest(lc, maxResultNumber, lc.size(), false);		
		}
	}

	@Override
	public int size() {
		return array.size();
	}

	@Override
	public Object get(int i) {
		return array.getItem(i);
	}

}

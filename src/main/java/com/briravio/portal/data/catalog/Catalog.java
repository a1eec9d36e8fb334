package com.briravio.portal.data.catalog;

import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.BrokerRegistry;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.filter.Query;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.nodes.IndexedContainer;

import java.util.Vector;

/**
 * The portal's data source: the criteria dataset plus the sources registered with it. A document
 * id is looked up in each source in registration order; a query gathers the results of all
 * sources.
 */
public class Catalog implements LocatorSource, BrokerRegistry {
	private Settings2 dataset;
	private Vector sources = new Vector();

	public Catalog(Settings2 dataset) {
		this.dataset = dataset;
	}

	@Override
	public void add(LocatorSource source) {
		sources.addElement(source);
	}

	@Override
	public Settings2 getConfig() {
		return dataset;
	}

	@Override
	public DocumentInfo getItem(String name) throws QueryException {
		for (int i = 0; i < sources.size(); i++) {
			try {
				return ((LocatorSource) sources.elementAt(i)).getItem(name);
			} catch (QueryException e) {
				// not in this source
			}
		}
		throw new QueryException(2);
	}

	@Override
	public Document readEntry(String name) throws QueryException {
		for (int i = 0; i < sources.size(); i++) {
			LocatorSource source = (LocatorSource) sources.elementAt(i);
			DocumentInfo info = null;
			try {
				info = source.getItem(name);
			} catch (QueryException e) {
				// not in this source
			}
			// A source that lists the id reads it; its read failure is the caller's failure.
			if (info != null)
				return source.readEntry(name);
		}
		throw new QueryException(2);
	}

	@Override
	public IndexedContainer query(Query query) throws QueryException {
		IndexedContainer r = query.getSortKey();
		for (int i = 0; i < sources.size(); i++) {
			r.indexed().mergeInto(((LocatorSource) sources.elementAt(i)).query(query));
		}
		return r;
	}
}

package com.briravio.portal.data.source.filter.simple;

import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.filter.Query;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.nodes.Appender;
import com.briravio.portal.nodes.IndexedContainer;
import com.briravio.portal.nodes.Row;
import com.briravio.portal.nodes.Segment;
import com.briravio.portal.nodes.SegmentCursor;

/**
 * A view of a data source that lets through only the categories and document ids its filter
 * accepts; a null filter lets everything through.
 */
public class FilteredDataSource implements DataSource {
	private DataSource source;
	private DataFilter filter;

	public FilteredDataSource(DataSource source, DataFilter filter) {
		this.source = source;
		this.filter = filter;
	}

	@Override
	public Settings2 getConfig() {
		return source.getConfig();
	}

	@Override
	public DocumentInfo getItem(String name) throws QueryException {
		if (filter != null && !filter.accepts(name))
			throw new QueryException(2);
		return source.getItem(name);
	}

	@Override
	public Document readEntry(String name) throws QueryException {
		if (filter != null && !filter.accepts(name))
			throw new QueryException(2);
		return source.readEntry(name);
	}

	/**
	 * Runs the query on the source, then copies into a new container of the query the rows of
	 * accepted categories, keeping their accepted ids only.
	 */
	@Override
	public IndexedContainer query(Query query) throws QueryException {
		IndexedContainer all = source.query(query);
		if (filter == null)
			return all;
		IndexedContainer r = query.getSortKey();
		for (SegmentCursor rows = all.rowIterator(); rows.hasNext();) {
			Segment segment = rows.nextSegment();
			if (!filter.accepts(segment.getIndex()))
				continue;
			Row row = segment.getRow();
			Appender d = null;
			for (int i = 0; i < row.size(); i++) {
				DocumentInfo o = row.get(i);
				if (filter.accepts(o.getName())) {
					if (d == null)
						d = r.indexed().createRow(segment.getIndex()).asAppender();
					d.append(o);
				}
			}
		}
		return r;
	}
}

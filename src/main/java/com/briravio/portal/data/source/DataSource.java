package com.briravio.portal.data.source;

import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.filter.Query;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.nodes.IndexedContainer;

/**
 * A store of documents: headers (DocumentInfo) and full documents found by id
 * ("&lt;category&gt;-&lt;name&gt;"), and queries by category.
 */
public interface DataSource {

	/**
	 * @return The criteria this source was built with, or null.
	 */
	Settings2 getConfig();

	/**
	 * @return The header of the document with that id.
	 * @throws QueryException Code 2 when no document has that id.
	 */
	DocumentInfo getItem(String name) throws QueryException;

	/**
	 * @return The headers matching the query, one row per category.
	 */
	IndexedContainer query(Query query) throws QueryException;

	/**
	 * @return The document with that id.
	 * @throws QueryException Code 2 when no document has that id, 7 when it cannot be parsed.
	 */
	Document readEntry(String name) throws QueryException;
}

package com.briravio.util.map;

/**
 * Parameters of the POI location view: the document to show, three display flags and whether the
 * cached view may be used.
 */
public class LocationQuery {

	private String documentId;

	private boolean[] flags;

	private boolean useCache;

	public LocationQuery(String documentId, boolean flag1, boolean flag2, boolean flag3, boolean useCache) {
		this.documentId = documentId;
		this.flags = new boolean[] { flag1, flag2, flag3 };
		this.useCache = useCache;
	}
}

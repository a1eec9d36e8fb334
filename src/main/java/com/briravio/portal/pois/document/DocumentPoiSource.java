package com.briravio.portal.pois.document;

import com.briravio.portal.node.Document;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.pois.PoiSource;

/**
 * A POI read from a document: its id is the document's title, the id the pages open it by; its
 * bounds are the style of the document's root, as the lists and maps place a document.
 */
public class DocumentPoiSource implements PoiSource
{
	private Document document;

	public DocumentPoiSource(Document document)
	{
		this.document = document;
	}

	@Override
	public String getId()
	{
		return document.getTitle();
	}

	@Override
	public Metrics getBounds()
	{
		return document.getRoot().getStyle();
	}
}

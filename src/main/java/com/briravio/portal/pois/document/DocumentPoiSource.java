package com.briravio.portal.pois.document;

import com.briravio.portal.node.Document;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.pois.PoiSource;

/**
 * A POI read from a document: its id is the name of the document's root, its bounds the root's
 * style, as the lists and maps place a document.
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
		return document.getRoot().getName();
	}

	@Override
	public Metrics getBounds()
	{
		return document.getRoot().getStyle();
	}
}

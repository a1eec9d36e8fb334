/*
 * Pairs a path with an ItemCollection as a PortalSource; the constructor sets both public fields.
 */
package com.briravio.application.quizz;

import com.briravio.collection.ItemCollection;
import com.briravio.portal.data.PortalSource;

public class ContentItem implements PortalSource {
	
	public String path;
	
	public ItemCollection data;
	
	public ContentItem(String path, ItemCollection data) {
		this.path = path;
		this.data = data;
	}
}

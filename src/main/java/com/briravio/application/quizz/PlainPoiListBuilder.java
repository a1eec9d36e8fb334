/*
 * Builds the point-of-interest list from the first list of a configuration document instead of
 * from a location query, and turns off refresh for that list. asListModel wraps that list in an
 * ItemList with the portal's locator source and pairs it with the document heading. Row building,
 * including distances and the -1 marker, is inherited from GpsPoiListBuilder.
 */
package com.briravio.application.quizz;

import com.briravio.list.ItemList;
import com.briravio.portal.PortalConfiguration;
import com.briravio.portal.PortalContext;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.node.Document;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.lookandfeel.Parameters;

public class PlainPoiListBuilder extends GpsPoiListBuilder {

	@Override
	protected ContentItem asListModel(PortalSource content, Parameters ctx) {
		Document config = (Document) content;
		
		// The value stored under the PortalContext key must also be a PortalConfiguration,
		// otherwise this cast throws ClassCastException.
		PortalConfiguration configuration = (PortalConfiguration) ctx
				.getValueOfType(PortalContext.class);
		LocatorSource locatorSource = configuration.getLocatorSource();

		// Only list 0 of the configuration document is used; the locator source is passed along
		// with it.
		ItemList result = new ItemList(config, config.getList(0),
				locatorSource);

		return new ContentItem(config.getHeading(),result);
	}
	
	@Override
	protected boolean isRefreshEnabled() {
		// The list is not refreshed, unlike PoiListBuilder, which returns true.
		return false;
	}

}

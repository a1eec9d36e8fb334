package com.briravio.route;

import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.Node;
import com.briravio.portal.data.source.LocatorSource;

/**
 * This class is a helper for routes.
 */
public class RouteFlags {

	private static int ROUTE_TYPE_FIRST = 3;
	private static int ROUTE_TYPE_SECOND = 39;
	
	// attribute index
	private static int ATTRIBUTE_INDEX = 7;	

	private static int ROUTE_TYPE_THIRD = 8;	
	
	/**
	 * Checks the type and attribute of a given document.
	 * @param document The given document.
	 * @param locator The locator source.
	 * @return <code>true</code> if the document is a auto-route,<br><code>false</code> otherwise.
	 */	
	public static boolean hasAutoRouteFlag(final Document document, final LocatorSource locator) {
		boolean isAutoRoute = false;
		// A null document is never an auto-route; otherwise locator must not be null.
		if(document != null) {	
			Layout objectLayout = locator.getConfig().getLayout(document.getDepth());
			// Only the first layout type is compared with the two route types.
			if(objectLayout.getTypes()[0] == ROUTE_TYPE_FIRST || objectLayout.getTypes()[0] == ROUTE_TYPE_SECOND) {			
				Node autoRouteIndex = document.getNode(ATTRIBUTE_INDEX);
				// A missing attribute node means false; the value match ignores case.
				if(autoRouteIndex != null && autoRouteIndex.getValue().equalsIgnoreCase("true")) {
					isAutoRoute = true;	
				}
			}
		}
		return isAutoRoute;
	}
	
}

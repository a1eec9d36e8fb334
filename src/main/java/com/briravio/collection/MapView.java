/*
 * Supplies the map query for this view. The query is fetched from mapProvider on the first call
 * and cached in map. Every later call reuses it but re-applies the viewConfig search and one
 * centering step. The centering is chosen in a fixed order: the user position when a locator
 * exists and location is enabled, else the bounding box, else the selected region, else a null
 * region.
 */
package com.briravio.collection;

import com.briravio.portal.filter.IntPredicate;
import com.briravio.portal.filter.Query;
import com.briravio.portal.filter.Region;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.render.view.AbstractMapView;
import com.briravio.portal.service.PortalService;
import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.PositionHistory;
import com.briravio.portal.userlocator.UserLocator;

public class MapView extends AbstractMapView {
	
	public static String currentKey = null;

	private Query map;
	
	private Settings2 mapProvider;
	private UserLocator locator;
	private boolean locationEnabled;
	private IntPredicate viewConfig;
	private Metrics boundingBox;
	private Region selectedLayer;
	private float zoom;
	
	private PortalService overlay;
	
	private ItemSourceFactory styleConfig;
	
	public MapView() {
	
	}

	/**
	 * Builds the query lazily and centers its viewport on the user position,
	 * the bounding box or the selected region.
	 */
	@Override
	public Query getQuery() {
		if (map == null) {
			map = mapProvider.getQuery();
		}
		map.getFilter().search(viewConfig, true);
		// Once this branch is taken, an empty history or a null position leaves the viewport as it
		// was; it never falls through to the bounding box or the region.
		if (locator != null && locationEnabled) {
			PositionHistory positions = locator.getHistory(1); 
			if (positions.size() > 0) {
				IPosition position = positions.getPosition();
				if (position != null) {
					map.getFilter().insert(position.getCenterX(), position.getCenterY(), zoom);
				}
			}
		}
		else if (boundingBox != null) {
			map.getFilter().insertRect(boundingBox.getLeft(), boundingBox.getTop(), boundingBox.getRight(), boundingBox.getBottom());
		}
		else if (selectedLayer != null) {
			map.getFilter().query(selectedLayer);
		}
		else {
			// The cast types the null argument as the Region query expects.
			map.getFilter().query((Region)null);
		}
		return map;
	}
	
	public final ItemSourceFactory getStyleConfig(){
		return styleConfig;
	}

	public PortalService getOverlay() {
		return overlay;
	}
}

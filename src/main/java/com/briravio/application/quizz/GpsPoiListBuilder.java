/*
 * Builds the list rows for a set of documents and adds each one's distance from the user's latest
 * GPS position when one is known. loadElements first decides whether the user is located, then
 * configures one ShapeProximityMetric at that position and reuses it for every document.
 * computeDistance returns -1 when there is no metric or the document is disabled, and
 * formatDistance3 turns that -1 into an empty distance text. Each row also gets the seen flag,
 * icon, label, next id and a getInfoFoi link.
 */
package com.briravio.application.quizz;

import com.briravio.portal.PortalContext;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.geometry.query.ShapeProximityMetric;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.PositionHistory;
import com.briravio.portal.userlocator.gps.GpsLocator;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GpsPoiListBuilder extends AbstractListPage implements Factory {
	

	/**
	 * Returns -1 as a "no distance" marker instead of a real value; formatDistance3 relies on
	 * exactly this number to print nothing.
	 */
	protected float computeDistance(DocumentInfo documentInfo,
			ShapeProximityMetric metric, LocatorSource source) {
		if (metric != null && documentInfo.isEnabled()) {
			return metric.distance(documentInfo, source);
		}
		else {
			return -1f;
		}
	}

	@Override
	protected List loadElements(ContentItem model, Parameters ctx) {
		
		PortalContext website = (PortalContext) ctx.getValueOfType(PortalContext.class);
		LocatorSource locatorSource = website.getLocatorSource();
		
		GpsLocator locator = (GpsLocator) website.getLocatorHandle();
		PositionHistory positions = null;

		// Located means an active locator with at least one position in its history; a missing or
		// inactive locator skips the metric, and every row gets an empty distance text.
		boolean isLocated = locator != null && locator.isActive();
		if (isLocated) {
			positions = locator.getHistory(1);
			// An empty history counts as not located, so getPosition() is only called when a
			// position exists.
			isLocated = positions.size() > 0;
		}
		ShapeProximityMetric metric = null;
		if (isLocated) {
			IPosition position = positions.getPosition();
			metric = new ShapeProximityMetric();
			// The metric is centred on the latest position, with Float.MAX_VALUE as its third
			// setting.
			metric.configure(position.getCenterX(), position.getCenterY(),
					Float.MAX_VALUE);
		}

		// The parameter map built from the request decides which documents are marked as seen.
		Map inMap = buildParamMap(ctx);
		List result = new LinkedList();
		for (int i = 0; i < model.data.size(); i++) {
			// Every entry of the model data must be a Document, or this cast throws
			// ClassCastException.
			Document document = (Document) model.data.get(i);
			DocumentInfo documentInfo = document.getRoot();
			String title = document.getTitle();
			String nextId = this.nextElementId(documentInfo, ctx);
			boolean seen = isInMap(documentInfo, inMap);
			String imagePath = selectIconPath(documentInfo, seen, ctx);
			String textKey = getElementLabel(documentInfo, ctx);
			
			String uri =  getInfoUrl(documentInfo, ctx);
			float vitality = computeDistance(documentInfo, metric, locatorSource );
			String distanceTxt = formatDistance3(vitality);

			result.add(
					new PoiInfo(title,uri, nextId,imagePath,textKey,  distanceTxt,vitality));
		}
		return result;
	}

	protected boolean isInMap(DocumentInfo documentInfo, Map inMap) {
		// A document counts as seen when the map holds a non-null value under its name; a null map
		// means none are seen.
		return (inMap != null) && (inMap.get(documentInfo.getName()) != null);
	}

	protected String formatDistance3(float vitality) {
		// Only the exact -1 marker is blanked; any other value, including 0, is formatted.
		return vitality != -1 ?formatDistance(vitality): "";
	}

	protected String getInfoUrl(DocumentInfo documentInfo, Parameters ctx) {
		// Links to the info page by document name; a document named P12 gets "getInfoFoi?id=P12".
		return "getInfoFoi?id=" + documentInfo.getName();
	}

}

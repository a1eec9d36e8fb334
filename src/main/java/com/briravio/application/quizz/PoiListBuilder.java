/*
 * Builds list rows for point-of-interest entries that already carry their distance, and turns on
 * refresh for the list. Each entry is read as a DocumentInfo for its name, seen flag, icon, label
 * and next id, and cast to DistancedItem for its distance. Rows link to the seeOrGuide page by
 * entry name.
 */
package com.briravio.application.quizz;

import com.briravio.proximity.DistancedItem;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.Parameters;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PoiListBuilder extends AbstractListPage implements Factory {

	@Override
	protected boolean isRefreshEnabled() {
		return true;
	}

	/**
	 * An entry counts as seen when the parameter map holds a non-null value under its name; a null
	 * map means nothing is seen.
	 */
	protected boolean isInMap(DocumentInfo documentInfo, Map inMap) {
		return (inMap != null) && (inMap.get(documentInfo.getName()) != null);
	}

	@Override
	protected List loadElements(ContentItem page, Parameters ctx) {
		Map inMap = buildParamMap(ctx);
		List result = new LinkedList();
		for (int i = 0; i < page.data.size(); i++) {
			// Entries must be DocumentInfo instances that also implement DistancedItem, because
			// getDistanceValue casts the same object again.
			DocumentInfo documentInfo = (DocumentInfo) page.data.get(i);
			String title = documentInfo.getName();
			String nextId = nextElementId(documentInfo, ctx);
			boolean seen = isInMap(documentInfo, inMap);
			String imagePath = selectIconPath(documentInfo, seen, ctx);
			String textKey = getElementLabel(documentInfo, ctx);
			// An entry named P7 links to "seeOrGuide?id=P7".
			String uri = getSeeOrGuideUrl(documentInfo, ctx);
			float vitality = getDistanceValue(documentInfo);
			// Every distance is formatted; no value is treated as missing, unlike the -1 case in
			// GpsPoiListBuilder.
			String distanceTxt = formatDistance2(vitality);
			
			result.add(
					new PoiInfo(title,uri, nextId,imagePath,textKey,  distanceTxt,vitality));
		}
		return result;
	}

	protected String formatDistance2(float vitality) {
		return formatDistance(vitality);
	}

	protected String getSeeOrGuideUrl(DocumentInfo documentInfo, Parameters ctx) {
		return "seeOrGuide?id=" + documentInfo.getName();
	}

	protected float getDistanceValue(DocumentInfo documentInfo) {
		// The distance is narrowed to float before it is stored in the row.
		return (float) ((DistancedItem)documentInfo).getDistance();
	}

}

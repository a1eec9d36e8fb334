/*
 * Base for filters that decide whether a map category may be clicked. The constructor reads a
 * comma-separated list of category ids from the catIdsToAvoidClickOnMap setting, and isClickable
 * then reports false only for ids in that list.
 */
package com.briravio.portal.map.writer;

import com.briravio.portal.PortalContext;
import com.briravio.portal.node.Document;
import com.briravio.portal.lookandfeel.ResourceProvider;

import java.util.StringTokenizer;

public abstract class AbstractCategoryFilter {
	/**
	 * The ids of the categories to avoid
	 */
	protected int[] avoidedCategoryIds;
	protected PortalContext config;
	protected ResourceProvider mapContext;

	protected AbstractCategoryFilter(PortalContext config, ResourceProvider mapContext) {
		this.config = config;
		this.mapContext = mapContext;

		// Worked example: "3,7" yields avoidedCategoryIds {3, 7}. An empty or absent setting
		// leaves the array null, and a non-numeric token makes Integer.parseInt throw
		// NumberFormatException out of the constructor.
		String catIdsToAvoidClickOnMap = this.config.getSetting("catIdsToAvoidClickOnMap");
		if ((catIdsToAvoidClickOnMap != null) && (catIdsToAvoidClickOnMap.length() != 0)) {
			StringTokenizer st = new StringTokenizer(catIdsToAvoidClickOnMap, ",");
			avoidedCategoryIds = new int[st.countTokens()];
			int loop = 0;
			while (st.hasMoreTokens()) {
				String catId = st.nextToken();
				avoidedCategoryIds[loop] = Integer.parseInt(catId);
				loop++;
			}
		}
	}

	/**
	 * The key for a hit
	 */
	protected String getKey(Document document) {
		return document.getTitle();
	}

	/**
	 * With no list, every category is clickable. Otherwise a linear scan stops at the first match,
	 * so for {3, 7} category 7 is rejected and category 5 is accepted.
	 */
	protected boolean isClickable(int categoryId) {
		boolean result = false;
		if ((avoidedCategoryIds == null) || (avoidedCategoryIds.length == 0)) {
			result = true;
		} else {
			boolean found = false;
			for (int j = 0; (!found && (j < avoidedCategoryIds.length)); j++) {
				if (avoidedCategoryIds[j] == categoryId) {
					found = true;
				}
			}
			result = !found;
		}
		return result;
	}
}

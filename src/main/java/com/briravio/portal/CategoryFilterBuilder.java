/*
 * Builds an id predicate from the layouts under the settings root. It drops layouts listed in the
 * comma-separated catIdsToAvoidShowOnMap setting and layouts whose child-id list is empty. The ids
 * of the remaining layouts go into an IntArrayMatchFilter, or a LeafFilter is returned when none
 * remain.
 */
package com.briravio.portal;

import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.filter.IntArrayMatchFilter;
import com.briravio.portal.filter.IntPredicate;
import com.briravio.portal.filter.LeafFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class CategoryFilterBuilder {
	//--------------------------------------------------------------------------------------------------------
	public IntPredicate buildFilter(PortalContext sessionContext) {
		Settings2 settings = sessionContext.getSettings();
		Layout[] all = settings.getLayouts(settings.getRoot());

		Vector hits = new Vector();

		String skipArray = sessionContext.getSetting("catIdsToAvoidShowOnMap");
		Map toSkip = new HashMap();
		if ((skipArray != null) && (skipArray.length() > 0)) {
			// Tokens are not trimmed, so "3, 4" stores "3" and " 4", and only the exact decimal
			// string of an id matches.
			StringTokenizer pidTok = new StringTokenizer(skipArray, ",");
			while (pidTok.hasMoreTokens()) {
				String pid = pidTok.nextToken();
				if (!pid.equals(",")) {
					toSkip.put(pid, pid);
				}
			}
		}

		for (int i=0; i < all.length; i++) {
			// Ids are compared as decimal strings, so layout 12 is skipped by the token "12".
			if (toSkip.containsKey(Integer.toString(all[i].getId()))) { // skip it
			} else {
				int[] subIds = all[i].getChildIds();
				// an empty (but non-null) id list excludes the entry
				if ((subIds == null) || (subIds.length != 0)) {
					hits.addElement( all[i] );
				}
			}
		}		
		
		int[] ids = new int[hits.size()];
		for (int i=0; i < hits.size(); i++) {
			ids[i] = ((Layout )hits.elementAt(i)).getId();
		}		

		// For example, layout 5 with children and layout 7 with an empty child list give ids {5}.
		if (ids.length != 0) {
			return new IntArrayMatchFilter(ids);
		} else {
			return new LeafFilter();
		}
	}
	
	//--------------------------------------------------------------------------------------------------------
}

/*
 * Filter accepting only the ids and numeric counts of one route: the route's title and depth, plus
 * each id in its lists that the source resolves and that entry's count. Both sets are filled once
 * in the constructor and only queried afterwards: accepts(int) checks counts and accepts(String)
 * checks ids.
 */
package com.briravio.route;

import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.NodeList;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.data.source.filter.simple.DataFilter;

import settings.SlotTable;

import java.util.HashMap;
import java.util.Map;

final class RouteSegmentSet implements DataFilter {
  /**
   * Map used as a set; only keys matter, values are empty strings.
   */
  private Map knownIds = new HashMap();

  private SlotTable segmentSet = new SlotTable();

  public RouteSegmentSet(final Document route, final DataSource source) {
    knownIds.put(route.getTitle(), "");
    segmentSet.put(route.getDepth(), "");
    int flags = route.getFlags();
    // Visits lists 0 to flags-1, so flags 2 reads getList(0) and getList(1).
    for(int i = 0; i < flags; i++) {
      NodeList nodeList = route.getList(i);
      int length = nodeList.getLength();
      for(int j = 0; j < length; j++) {
        String id = nodeList.getChild(j).getText();
        DocumentInfo descriptor = null;
        try {
          descriptor = source.getItem(id);
          knownIds.put(id, "");
          // Both puts follow getItem, so a failing lookup adds nothing to either set.
          segmentSet.put(descriptor.getCount(), "");
        }
        catch(QueryException e) {
          // ids unknown to the source are skipped
        }
      }
    }
  }

  @Override
  public boolean accepts(int id) {
    return segmentSet.contains(id);
  }

  @Override
  public boolean accepts(String id) {
    return knownIds.containsKey(id);
  }
}

/*
 * Describes a layer that traces a user, identified by an id, together with a trace count and
 * locator criteria.
 */
package com.briravio.portal.map.layer;

import com.briravio.portal.userlocator.LocatorCriteria;

/**
 * The class UserTraceLayer.
 */
public class UserTraceLayer implements Layer {

  private String userId;

  private int traceCount;

  LocatorCriteria user;

  public UserTraceLayer(String uid, int count, LocatorCriteria user) {
    userId = uid;
    traceCount = count;
    this.user = user;
  }

  public int getTraceCount() {
    return traceCount;
  }

  public LocatorCriteria getUser() {
    return user;
  }

  public String getLayerType() {
    return "USER_TRACE_LAYER_TYPE";
  }

  public String getUserId() {
    return userId;
  }
  
  /**
   * Two layers are equal when their type, user id and trace count match. The criteria object is
   * not compared, so layers that differ only in criteria count as equal.
   */
  public boolean equals(Object obj) {
      boolean result = false;
    if (obj.getClass().getName().equals(
        this.getClass().getName())) {
        	final UserTraceLayer segment = (UserTraceLayer) obj;
         	if(segment.getLayerType().equals(this.getLayerType()))
         		if(segment.getUserId().equals(this.getUserId()))
         			if(segment.getTraceCount() == this.getTraceCount())
         			result = true;
    }
      return result;
  }
}

/*
 * Derives a map centre from an item's style metrics as the midpoint of its left/right and
 * top/bottom bounds. An instance can be built from a document's root info, from a DocumentInfo
 * directly, or from an id looked up through a data source shared by all instances. setService must
 * be called before the id constructor is used, since that constructor reads the static service.
 * When the info has no style, both coordinates keep their default of 0.
 */
package com.briravio.portal.map.center;

import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.data.source.QueryException;

/**
 * The class IfoiCenter.
 */
public class IfoiCenter implements Center {

  private static DataSource service = null;

  private DocumentInfo position;

  float centerX;

  float centerY;

  public IfoiCenter(Document doc) {
    this(doc.getRoot());
  }

  public IfoiCenter(DocumentInfo info) {
    position = info;
    Metrics style = position.getStyle();
    if (style != null) {
      // Worked example: left 10 and right 30 give centerX 20, and because the sum is divided by
      // 2.0F, left 1 and right 2 give 1.5.
      centerX = (style.getLeft() + style.getRight()) / 2.0F;
      centerY = (style.getTop() + style.getBottom()) / 2.0F;
    }
  }

  public IfoiCenter(String ifoiId) throws QueryException {
    this(service.getItem(ifoiId));
  }

  public static void setService(DataSource service) {
    IfoiCenter.service = service;
  }

  public double getCenterX() {
    return centerX;
  }

  public double getCenterY() {
    return centerY;
  }

  public DocumentInfo getPosition() {
    return position;
  }

  public String getCenterType() {
    return "IFOI_CENTER_TYPE";
  }
  
  /**
   * Besides the type label and coordinates, the position infos must also be equal, so two centres
   * with the same midpoint but different infos differ.
   */
  public boolean equals(Object obj) {
      boolean result = false;
    if (obj.getClass().getName().equals(
        this.getClass().getName())) {
        	final IfoiCenter center = (IfoiCenter) obj;
         	if(center.getCenterType().equals(this.getCenterType()))
         		if(center.getCenterX() == this.getCenterX())
         			if(center.getCenterY() == this.getCenterY())
         			if(center.getPosition().equals(this.getPosition()))
         			result = true;
    }
      return result;
  }
}

/*
 * Holds a fixed map centre given either as two coordinates or as the first two entries of an
 * array. It compares equal to another instance only when the type label and both coordinates match
 * exactly.
 */
package com.briravio.portal.map.center;

/**
 * The class ExplicitCenter.
 */
public class ExplicitCenter implements Center {
  private double centerX;

  private double centerY;

  public ExplicitCenter(double centerX, double centerY) {
    this.centerX = centerX;
    this.centerY = centerY;
  }

  /**
   * Only indices 0 and 1 are read, so extra entries are ignored and an array shorter than two
   * throws ArrayIndexOutOfBoundsException.
   */
  public ExplicitCenter(double[] point) {
    this.centerX = point[0];
    this.centerY = point[1];
  }

  public double getCenterX() {
    return centerX;
  }

  public double getCenterY() {
    return centerY;
  }

  public String getCenterType() {
    return "EXPLICIT_CENTER_TYPE";
  }
  
  /**
   * The class-name test excludes subclasses, and because coordinates are compared with ==, 0.0
   * equals -0.0 while NaN never matches.
   */
  public boolean equals(Object obj) {
      boolean result = false;
    if (obj.getClass().getName().equals(
        this.getClass().getName())) {
        	final ExplicitCenter center = (ExplicitCenter) obj;
         	if(center.getCenterType().equals(this.getCenterType()))
         		if(center.getCenterX() == this.getCenterX())
         			if(center.getCenterY() == this.getCenterY())
         			result = true;
    }
      return result;
  }
}

package com.briravio.portal.map.center;

/**
 * The interface Center.
 */
public interface Center {

  /**
   * Horizontal coordinate of the point a map is centered on.
   */
  double getCenterX();

  double getCenterY();

}

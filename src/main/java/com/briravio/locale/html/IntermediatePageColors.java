/*
 * Holds the background and foreground colors of intermediate pages in shared static fields.
 * loadColors fills them from portal settings and falls back to fixed defaults. It uses
 * colorDistance on parsed RGB components to reject pairs that are too alike.
 */
package com.briravio.locale.html;

import com.briravio.portal.PortalContext;

public abstract class IntermediatePageColors {

  /**
   * Euclidean distance between two RGB triples in the 0..1 range, so results lie between 0 and
   * about 1.73.
   */
  public static float colorDistance(float[] c1, float[] c2)
  {
    return (float) Math.sqrt(
        (c2[0] - c1[0]) * (c2[0] - c1[0])
       +(c2[1] - c1[1]) * (c2[1] - c1[1])
       +(c2[2] - c1[2]) * (c2[2] - c1[2])      
    );
  }

  public static String backgroundColor = null;
  public static String foregroundColor = null;

  private static String redColor = "#FF0000";
  private static String beigeColor = "#BCB28E";
  private static String yellowGreenColor = "#9ACD32";
  private static String darkGrayColor = "#2F2F2F";
  private static String greenColor = "#339966";
  private static String greenAltColor = "#339966";

  private static String defaultColor = yellowGreenColor;

  /**
   * Loads the background and foreground colors of the intermediate page from the portal settings, once.
   * A missing or malformed color ("#RRGGBB" expected) is replaced by its default;
   * if both colors are too close to each other, both defaults are used.
   *
   */
  public static void loadColors(PortalContext portalContext) {
    // After one call both fields are set, so later calls return here without reading the settings
    // again.
    if(backgroundColor != null && foregroundColor != null)
      return;

    float[] c1 = null, c2 = null;

    backgroundColor = portalContext.getSetting("defaultBackgroundColorForIntermediatePage");
    if(backgroundColor == null || backgroundColor.length() != 7 || backgroundColor.charAt(0) != '#') {
      backgroundColor = "#abd118";
    }
    else
      c1 = parseHexColor(backgroundColor);

    foregroundColor = portalContext.getSetting("defaultForegroundColorForIntermediatePage");
    if(foregroundColor == null || foregroundColor.length() != 7 || foregroundColor.charAt(0) != '#') {
      foregroundColor = "#FFFFFF";
    }
    else
      c2 = parseHexColor(foregroundColor);

    // check colors
    if(c1 != null && c2 != null && colorDistance(c1,c2) < 0.2f) {
      backgroundColor = "#abd118";
      foregroundColor = "#FFFFFF";
    }

  }

  /**
   * Returns null when a component is not hex, and a null result skips the distance check.
   */
  private static float[] parseHexColor(String color) {
    float[] r = null;
    try {
      r = new float[] { 
        (Integer.parseInt(color.substring(1,3), 16) / 255f)
        ,(Integer.parseInt(color.substring(3,5), 16) / 255f)
        ,(Integer.parseInt(color.substring(5,7), 16) / 255f)
      };
    } 
    catch (NumberFormatException e) {}

    return r;
  }

}

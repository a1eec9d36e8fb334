/*
 * One route button's icon URL, link and HTML id, set by RouteButtons.
 */
package com.briravio.application.exploralite.itinerary;

public class RouteButton {
    public String icon;
    public String link;
    public String id;
}

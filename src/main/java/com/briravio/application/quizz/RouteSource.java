/*
 * Supplies the route id that RoutePageHandler checks before showing its step-list button.
 */
package com.briravio.application.quizz;

public interface RouteSource {

	String getRouteId();

}

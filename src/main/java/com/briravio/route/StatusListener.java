/*
 * Callback told of a route id and a boolean status flag.
 */
package com.briravio.route;

public interface StatusListener {
	void onStatusChanged(String routeId, boolean state);
}

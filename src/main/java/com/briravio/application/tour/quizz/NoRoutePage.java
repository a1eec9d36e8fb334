package com.briravio.application.tour.quizz;

/**
 * Tells the user that the route's stops need a route chosen first.
 */
public class NoRoutePage extends MessagePage {

	public NoRoutePage() {
		super("noRoute.title", "noRoute.text");
	}
}

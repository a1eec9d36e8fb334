package com.briravio.application.tour.quizz;

/**
 * Tells the user that around-me needs a GPS fix and none is active.
 */
public class NoGpsPage extends MessagePage {

	public NoGpsPage() {
		super("noGps.title", "noGps.text");
	}
}

package com.briravio.application.tour.quizz;

/**
 * Tells the user that no place lies within the around-me radius.
 */
public class NoPoiAroundPage extends MessagePage {

	public NoPoiAroundPage() {
		super("noPoiAround.title", "noPoiAround.text");
	}
}

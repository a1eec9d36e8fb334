package com.briravio.application.tour.quizz;

/**
 * Tells the user that no place has been pushed yet.
 */
public class NoInfoPage extends MessagePage {

	public NoInfoPage() {
		super("noInfo.title", "noInfo.text");
	}
}

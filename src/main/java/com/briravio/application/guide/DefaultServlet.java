/*
 * Reuses PoiNumberServlet, with a PoiNumberPage assigned as its dispatcher.
 */
package com.briravio.application.guide;

import com.briravio.application.quizz.PoiNumberPage;
import com.briravio.poi.servlet.PoiNumberServlet;

public class DefaultServlet extends PoiNumberServlet
{
	public DefaultServlet ()
	{
		dispatcher = new PoiNumberPage ();
	}
}

package com.briravio.portal.core.source.impl.locator;

import com.briravio.portal.core.source.Locator;

/**
 * Locator over a parser directory.
 */
public class ParserLocator implements Locator {
	private String parserPath;

	/**
	 * @param parserPath Parser directory.
	 */
	public ParserLocator(String parserPath) {
		this.parserPath = parserPath;
	}
}

package com.briravio.geometry.carto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The tooltip link the map viewers open ("tt:" + key) on the drawn symbol.
 */
public class TooltipStyleTest {

	@Test
	public void linkGoesOnTheSymbolNotOnItsDefinition() {
		TooltipStyle style = new TooltipStyle();
		assertEquals("<defs><image id='4'/></defs><use x='1' y='2' onclick='tt:4-tour'/>",
				style.decorate("4-tour", 0, "<defs><image id='4'/></defs><use x='1' y='2'/>"));
		assertEquals("<g onclick='tt:route'>", style.openGroup("route", "<g>"));
	}
}

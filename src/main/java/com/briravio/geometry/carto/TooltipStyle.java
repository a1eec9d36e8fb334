/*
 * Passes the prefix onclick='tt: and a closing quote to DelimitedAttributeStyle.
 */
package com.briravio.geometry.carto;

import com.briravio.portal.render.map.style.DelimitedAttributeStyle;

public class TooltipStyle extends DelimitedAttributeStyle{

	public TooltipStyle() {
		super("onclick='tt:", "'");
	}

}

/*
 * Decides from a portal context whether a poi filter applies, through its single accepts method.
 */
package com.briravio.poi.filter;

import com.briravio.portal.PortalContext;

public interface PoiFilter
{
	boolean accepts(PortalContext context);
}

/*
 * Renders a point symbol as a black, unfilled circle outline around the point's projected
 * position. appendExtras defines an SVG circle and places it with a use element at the rounded
 * coordinates, linking the two by an id built from the current time in milliseconds.
 */
package com.briravio.l.route;

import com.briravio.carto.render.PointSymbolRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.config.Definitions;
import com.briravio.portal.config.Icon;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.map.view.label.LabelDecorator;

class CircleLayer extends PointSymbolRenderer
{
	CircleLayer(
			LabelDecorator context,
			Definitions definitions,
			PortalContext portalContext,
			ResourceProvider resourceProvider)
	{
		super(context,definitions,portalContext,resourceProvider);
	}
    @Override
    protected void appendExtras(
        Icon ci,
        double[] c,
        StringBuffer buffer)
    {
    	String uuid = Long.toString((new java.util.Date()).getTime());
    	buffer.append("<defs><circle id='");
    	buffer.append(uuid);
    	buffer.append("' r='");
    	// The radius is the larger icon side, so a 16x24 icon gives r='24'.
    	buffer.append(Math.max(ci.getHeight(),ci.getWidth()));
    	buffer.append("' style='fill:none;stroke:black;stroke-width:3' cam:visible='1' cam:nz='1'/></defs>");
    	buffer.append("<use x='");
    	buffer.append(Math.round(c[0]));
    	buffer.append("' y='");
    	buffer.append(Math.round(c[1]));
    	buffer.append("' xlink:href='#");
    	buffer.append(uuid);
    	buffer.append("'/>");
    }	
}

/*
 * Draws route POIs with one shared small icon. The exception is the POI whose name matches,
 * case-insensitively, the entry under TextLayer.SECONDARY_LAYER_TYPE in the parameters map; that
 * POI gets the superclass style. Labels are replaced by a black, unfilled circle outline around
 * the point, whose radius is the larger side of the icon. The circle's definition and its use
 * element are linked by an id built from the current time in milliseconds.
 */
package com.briravio.l.route;

import com.briravio.carto.render.SvgSymbolRenderer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.config.Definitions;
import com.briravio.portal.config.Icon;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.view.label.LabelDecorator;
import com.briravio.portal.map.layer.TextLayer;

import java.util.Map;

public class SmallPoiLayer extends SvgSymbolRenderer
{
    private Icon smallPoiIcon = null;

public SmallPoiLayer(
        LabelDecorator context,
		Definitions definitions,
		PortalContext portalContext,
		ResourceProvider resourceProvider)
    {
    	super(context,definitions,portalContext,resourceProvider) ;
    	smallPoiIcon = definitions.getIcon("itineraire.small.poi");
    }

    @Override
    protected Icon selectStyle(
        int geomType,
        ViewTransform projection,
        DocumentInfo info,
        Parameters parameters)
    {
    	// With no document info there is no name to compare, so the small icon is used.
    	if ( info == null )
    	{
    		return smallPoiIcon ;
    	}
    	Map p = (parameters == null) ? null :
    							(Map)(parameters.getValueOfType(Map.class));
        String currentName = (p != null) ?
        		(String)(p.get(TextLayer.SECONDARY_LAYER_TYPE)) : null;
        // equalsIgnoreCase returns false for a null currentName, so without a parameters entry
        // every POI gets the small icon.
        if ( info.getName().equalsIgnoreCase(currentName))
        {
            return super.selectStyle(
                geomType,
                projection,
                info,
                parameters);
        }
        return smallPoiIcon ;
    }

    @Override
    protected void renderLabel(
    	Icon ci,
    	double[] xy,
        StringBuffer buff)
    {
    	String uuid = Long.toString((new java.util.Date()).getTime());
    	buff.append("<defs><circle id='");
    	buff.append(uuid);
    	buff.append("' r='");
    	// For example, a 12x20 icon gives r='20'.
    	buff.append(Math.max(ci.getHeight(),ci.getWidth()));
    	buff.append("' style='fill:none;stroke:black;stroke-width:3' cam:visible='1' cam:nz='1'/></defs>");
    	buff.append("<use x='");
    	buff.append(Math.round(xy[0]));
    	buff.append("' y='");
    	buff.append(Math.round(xy[1]));
    	buff.append("' xlink:href='#");
    	buff.append(uuid);
    	buff.append("'/>");
    }
}

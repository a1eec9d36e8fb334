/*
 * Draws a route track as an SVG polyline with optional direction markers ("rafters"), start and
 * end icons, and highlight marks. RouteOverlay creates it, and setRouteModel attaches a
 * RouteStepListener and a RouteSelectListener that call back into setSelectedPoi and onPoiChanged.
 * Those callbacks set startIconPending and highlightPending, which renderPolyline and renderPrefix
 * read on the next draw. A pending highlight adds a full-screen tap-catching rect while GPS is
 * active, and a pending start adds a start tooltip once. The icon, rafter and start options are
 * read from the ResourceProvider in the constructor.
 */
package com.briravio.l.route;

import com.briravio.l.LanguageManager;
import com.briravio.carto.render.SvgPolylineRenderer;
import com.briravio.carto.render.SvgShapes;
import com.briravio.portal.PortalContext;
import com.briravio.portal.config.Definitions;
import com.briravio.portal.config.Icon;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.node.type.ShapeNode;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.view.label.LabelDecorator;
import com.briravio.portal.map.layer.TextLayer;
import com.briravio.portal.userlocator.gps.GpsLocator;
import com.briravio.route.RouteController;
import com.briravio.route.RouteListener;
import com.briravio.route.StatusListener;

import java.util.Map;

public class RouteLayer extends SvgPolylineRenderer
{
    /**
     * Minimum distance, in the track's own coordinates, between the first and last points before
     * an end icon is drawn.
     */
    protected static float minEndIconDistance = 10 ;
    /**
     * A rafter is considered at every point whose index is a multiple of this value.
     */
    protected static int pointsPerRafter = 3 ;
    /**
     * Static, so each new RouteLayer replaces the GPS source for all instances.
     */
    protected static GpsLocator gpsHandler = null ;

    private boolean firstPoiIsNotRouteStart = false ;
    private boolean hasStartAndEndIconForRoute = false ;
    private Icon startIcon = null ;
    private Icon endIcon = null ;
    private int defaultIconRadius = 15 ;
    private boolean hasRaftersOnRoute = false ;
    
    protected StatusListener routeStepListener = null ;
    protected RouteListener routeSelectListener = null ;
    protected RouteController routeModel = null ;
    protected String selectedPoiId = null ;
    /**
     * Starts true so the tooltip can appear on the first draw. renderPolyline clears it after
     * drawing a track with start/end icons, and setSelectedPoi sets it again.
     */
    protected boolean startIconPending = true ;
    /**
     * Set when a different POI is selected while a route is active. It is cleared by a forced
     * status change or by onPoiChanged(null).
     */
    protected boolean highlightPending = false ;

public RouteLayer(
		String name,
		LabelDecorator context,
		PortalContext portalContext,
		ResourceProvider resourceProvider)
    {
    	super(name,context,portalContext,resourceProvider) ;
    	firstPoiIsNotRouteStart = resourceProvider.getBoolean("firstPoiIsNotRouteStart");
    	hasStartAndEndIconForRoute = resourceProvider.getBoolean("hasStartAndEndIconForRoute");
    	hasRaftersOnRoute = resourceProvider.getBoolean("hasRaftersOnRoute");
    	Definitions definitions = resourceProvider.getConfig();
    	startIcon = definitions.getIcon("icon.routes.start");
    	endIcon = definitions.getIcon("icon.routes.end");
    	gpsHandler = portalContext.getGpsSource();
    }

    /**
     * Plain Euclidean distance; for example, (0,0) to (3,4) gives 5.
     */
    private float distance(float x1,float y1,float x2,float y2)
    {
        float dx = x2 - x1 ;
        float dy = y2 - y1 ;
        return (float)Math.sqrt(dx * dx + dy * dy);
    }
    /**
     * Defines a group holding the icon image centered on the group's origin, then places it with
     * use, with slashes in the path turned into backslashes. With an empty projection the point is
     * used as given. Otherwise the use is shifted by half the icon size, so a 20x30 icon at
     * (100,200) is placed at (90,185). A null icon appends nothing.
     */
    private StringBuffer appendIcon(StringBuffer buff,String id,Icon ci,double[] coord,ViewTransform projection)
    {
		if ( ci != null )
		{		
	    	buff.append("<defs><g id='");
	    	buff.append(id);
	    	buff.append("' cam:nz='2'><image");
	    	buff.append(" width='");
	    	buff.append(ci.getWidth());
	    	buff.append("' height='");
	    	buff.append(ci.getHeight());
	    	buff.append("' xlink:href='");
	    	buff.append(ci.getPath(false).replace('/','\\'));
	    	buff.append("' x='-");
	    	buff.append(ci.getWidth() * 0.5);
	    	buff.append("' y='-");
	    	buff.append(ci.getHeight() * 0.5);
	    	buff.append("'/></g></defs>");
	    	buff.append("<use x='");
	    	buff.append(projection.isEmpty() ?
	    			Math.round(coord[0]) : Math.round(coord[0] - ci.getWidth() * 0.5));
	    	buff.append("' y='");
	    	buff.append(projection.isEmpty() ?
	    			Math.round(coord[1]) :	Math.round(coord[1] - ci.getHeight() * 0.5));
	    	buff.append("' xlink:href='#");
	    	buff.append(id);
	    	buff.append("' />");
		}
		return buff ;
    }
    // stores the segment's midpoint and its angle in degrees at t[i..i+2]
    private void computeRafter(long x1,long y1,long x2,long y2,long[] t,int i)
    {
    	// For example, (0,0) to (10,5) gives midpoint (5,3), since 2.5 rounds up, and an angle of
    	// atan2(5,10), about 26.6, stored as 27.
    	long xc = Math.round((x1 + x2) / 2f);
    	long yc = Math.round((y1 + y2) / 2f);
    	long degrees = Math.round(Math.toDegrees(
    			Math.atan2(y2 - y1, x2 - x1)));
    	t[i] = xc ;
    	t[i + 1] = yc ;
    	t[i + 2] = degrees ;
    }
    @Override
    protected String getStrokeWidth(Document feature,String type,ViewTransform projection)
    {
    	// Above zoom level 15 the stroke width is fixed at 1.5; otherwise the superclass decides.
    	return (projection.getZoom().getZoomLevel() > 15) ? "1.5" : super.getStrokeWidth(feature,type,projection);
    }
    /**
     * Removes both listeners from the current controller before attaching new ones, so repeated
     * calls do not stack listeners. Passing null only detaches, and routeModel still refers to the
     * old controller afterwards.
     */
    public void setRouteModel(RouteController controller)
    {
    	if ( routeStepListener != null )
    	{
    		routeModel.removeStatusListener(routeStepListener);
    		routeModel.removeRouteListener(routeSelectListener);
    		routeStepListener = null ;
    	}
    	if ( controller != null )
    	{
	    	routeStepListener = new RouteStepListener(this);
	    	routeModel = controller ;
	    	routeModel.addStatusListener(routeStepListener);
	    	routeSelectListener = new RouteSelectListener(this);
	    	routeModel.addRouteListener(routeSelectListener);
    	}
    }
    @Override
    protected void renderPolyline(
    	Document feature,
    	int layerType,
        StringBuffer buff,
        ViewTransform projection,
        Parameters parameters,
        ShapeNode track,
        int trackIndex,
        int trackCount)
    {
		// The rect has a fixed 240x320 size and calls dontGuideMeAnymore when clicked. It is drawn
		// only while a highlight is pending and the GPS source is active.
		if ( highlightPending && gpsHandler.isActive() )
		{	
			// transparent full-screen rect that catches taps
	    	buff.append("<rect cam:nz='3' x='0' y='0' style='fill:none;stroke:none' width='240' height='320' onclick='dontGuideMeAnymore' />");
		}
    	// The feature's depth, as text, is the type key passed to the stroke style getters.
    	String type = String.valueOf(feature.getDepth());
        String color = getStroke(feature,type,projection);
        String width = getStrokeWidth(feature,type,projection);
        String opacity = getStrokeOpacity(feature,type,projection);
        String gelem = "<g>";
        // The group is opened through the decorator only when a decorator exists and the layer
        // type is clickable. The closing tag below uses the same test so the two match.
        buff.append(((decorator != null) && (isClickable(layerType))) ?
        		decorator.openGroup(feature.getTitle(),gelem) : gelem);
        // The name stored under SECONDARY_LAYER_TYPE in the parameters map decides,
        // case-insensitively, which feature gets renderPrefix. A missing map or entry matches no
        // title.
        Map p = (parameters == null) ? null :
        							(Map)(parameters.getValueOfType(Map.class));
        String currentName = (p != null) ?
        		(String)(p.get(TextLayer.SECONDARY_LAYER_TYPE)) : null;
        if (feature.getTitle().equalsIgnoreCase(currentName))
        {
            renderPrefix(
                feature,
                buff,
                projection,
                parameters,
                track);
        }
        // Wraps the inherited cycle counter back to 0 once it reaches the length of cycleValues.
        if (cycleIndex == cycleValues.length)
        {
            cycleIndex = 0 ;
        }
        int rafterCount = 0 ;
        long[] rafters = null ;
        int rafterIndex = 0 ;
        if (track.getPointCount() != 0)
        {
        	if ( hasRaftersOnRoute )
        	{
				// Sized for one rafter per pointsPerRafter points plus one. For example, 10 points
				// give (3+1)*3 = 12 longs, room for 4 rafters, while indexes 3, 6 and 9 yield at
				// most 3.
				rafters = new long[ ((track.getPointCount() / pointsPerRafter) + 1) * 3 ];
        	}
            buff.append("<polyline fill='none' stroke='");
            buff.append(color);
            buff.append("' stroke-width='");
            buff.append(width);
            buff.append("' stroke-opacity='");
            buff.append(opacity);
            buff.append("' points='");
            // Starting at -1 makes the first point be written unless it projects to (-1,-1). Later
            // points that round to the same pixel as the last written one are skipped.
            long cx = -1;
            long cy = -1;
            for (int i = 0; i < track.getPointCount(); i++)
            {
                double[] v = projection.project(track.getX(i),track.getY(i));
                long nx = Math.round(v[0]);
                long ny = Math.round(v[1]);
                if (nx != cx || ny != cy)
                {
                    // A rafter uses the last written pixel and this one, and only when the index
                    // is a multiple of pointsPerRafter and the point was not skipped as a
                    // duplicate.
                    if ( hasRaftersOnRoute && (i > 0) && (i % pointsPerRafter == 0) )
                    {
                    	computeRafter(cx,cy,nx,ny,rafters,rafterIndex);
                    	rafterIndex += 3 ;
                    	rafterCount++ ;
                    }
                    buff.append(nx);
                    buff.append(",");
                    buff.append(ny);
                    buff.append(" ");
                    cy = ny;
                    cx = nx;
                }
            }
            buff.append("'/>");
        }
    	// Each rafter is a use of the element with id "rafter", moved to its segment midpoint and
    	// rotated by the stored angle in degrees.
    	if ( hasRaftersOnRoute )
    	{
			int ri = 0 ;
			for ( int i = 0 ; i < rafterCount ; i++ )
			{
				buff.append("<use xlink:href='#rafter' transform='translate(");
				buff.append(rafters[ri++]);
				buff.append(",");
				buff.append(rafters[ri++]);
				buff.append(") rotate(");
				buff.append(rafters[ri++]);
				buff.append(")'/>");
			}
    	}
        renderSuffix(
            feature,
            buff,
            projection,
            parameters,
            track);
        String egelem = "</g>";
        buff.append(((decorator != null) && (isClickable(layerType))) ? decorator.closeGroup(egelem) : egelem);
        // Start and end icons are drawn only when both resource options are true.
        if ( hasStartAndEndIconForRoute && firstPoiIsNotRouteStart )
        {
	        // The end icon is drawn only on the last track, with at least two points, and when its
	        // ends are more than minEndIconDistance apart, 10 by default. A track that returns to
	        // its start therefore gets no end icon.
	        if (	(trackIndex == trackCount - 1) &&
	        		(track.getPointCount() > 1) &&
	                distance(track.getX(0),track.getY(0),
	                		track.getX(track.getPointCount() - 1),track.getY(track.getPointCount() - 1)) > minEndIconDistance)
	        {
	            double[] d = projection.project(track.getX(track.getPointCount() - 1),track.getY(track.getPointCount() - 1));
	            buff = appendIcon(buff,"ico_end",endIcon,d,projection);
	        }
	        // The start icon goes on the first point of the first track.
	        if ( (trackIndex == 0) && (track.getPointCount() > 0) )
	        {
	        	double[] d = projection.project(track.getX(0),
	        			track.getY(0));
	            buff = appendIcon(buff,"ico_start",startIcon,d,projection);
		    	if ( startIconPending )
		    	{
			    	// The tooltip is added only while startIconPending is set, so it appears once
			    	// per selection rather than on every redraw.
			    	SvgShapes.appendTooltip(
			    		buff,
			    		"starttt",
			    		LanguageManager.translate("tooltip.start"),
		                16,
		                (float)(d[0]),
		                (float)(d[1]),
		                0,
		                null,
		                16);
		    	}
	        }
	    	// Cleared after every track drawn with this option, whatever its index.
	    	startIconPending = false ;
        }
    }
    /**
     * With start/end icons enabled, draws a ring around the first track point while GPS is active.
     * The ring radius is half the larger start-icon side plus one, so a 24x30 icon gives 16, or 15
     * without a start icon. Otherwise, above zoom 15, it draws a semi-transparent box around the
     * track's bounds, padded by 5 pixels on each side.
     */
    @Override
    protected void renderPrefix(
            Document feature,
            StringBuffer buff,
            ViewTransform projection,
            Parameters parameters,
            ShapeNode track)
    {
    	if ( hasStartAndEndIconForRoute && firstPoiIsNotRouteStart )
    	{
	    	if ( gpsHandler.isActive() )
	    	{			
				double[] pc = projection.project(
						track.getX(0),track.getY(0));
				String uuid = Long.toString((new java.util.Date()).getTime());
		    	buff.append("<defs><circle id='");
		    	buff.append(uuid);
		    	buff.append("' r='");
		    	buff.append(startIcon != null ?
		    		Math.max(startIcon.getHeight() / 2,startIcon.getWidth() / 2) + 1 :
		    		defaultIconRadius);
		    	buff.append("' style='fill:none;stroke:black;stroke-width:3' cam:visible='1' cam:nz='2'/></defs>");
		    	buff.append("<use x='");
		    	buff.append(Math.round(pc[0]));
		    	buff.append("' y='");
		    	buff.append(Math.round(pc[1]));
		    	buff.append("' xlink:href='#");
		    	buff.append(uuid);
		    	buff.append("'/>");
	    	}
    	}
    	else
    	{
	        if (projection.getZoom().getZoomLevel() > 15)
	        {
	            Metrics bounds = track.getMetrics();
	            double[] mp1 = projection.project(
	            	bounds.getLeft(),bounds.getTop());
	            double[] mp2 = projection.project(
	                bounds.getRight(),bounds.getBottom());
	            long x1 = Math.round(mp1[0]);
	            long y1 = Math.round(mp1[1]);
	            long x2 = Math.round(mp2[0]);
	            long y2 = Math.round(mp2[1]);
	            // right and bottom hold width and height, not edges. For example, x1=100 and
	            // x2=130 give left 95 and width 40, and top is taken from the smaller y.
	            long left = x1 - 5;
	            long top = (y1 < y2) ? y1 - 5 : y2 - 5;
	            long right = x2 - x1 + 10;
	            long bottom = (y1 < y2) ? y2 - y1 + 10 : y1 - y2 + 10;
	            // keep the highlight box at least 20 pixels wide and high
	            if (right < 20)
	            {
	                // For example, a width of 12 moves left by (20-12)/2 = 4 and widens the box to
	                // 20, keeping it centered.
	                left = left - (20 - right) / 2;
	                right = 20;
	            }
	            if (bottom < 20)
	            {
	                top = top - (20 - bottom) / 2;
	                bottom = 20;
	            }
	            buff.append("<rect x='" + left + "' y='" + top +
	                "' width='" + right + "' height='" + bottom +
	                "' style='fill:#203f76;stroke:red;stroke-width:2;fill-opacity:0.5;'/>");
	        }
    	}
    }
    /**
     * forceHighlight clears a pending highlight first. A new id that differs from the stored one
     * replaces it, and with an active route it re-arms the start tooltip and the highlight. The
     * same id changes nothing more. Once an id is stored, id must be non-null because compareTo is
     * called on it.
     */
    protected void setSelectedPoi(String id,boolean forceHighlight)
    {
    	if ( forceHighlight )
    	{
    		highlightPending = false ;
    	}
		if (	(selectedPoiId == null) ||
                id.compareTo(selectedPoiId) != 0)
		{
			selectedPoiId = id ;
	    	if ( (selectedPoiId != null) && (routeModel.isRouteActive()) )
	    	{ 
	    		startIconPending = true ;
	    		highlightPending = true ;
	    	}
		}
    }
    /**
     * Only a null feature has an effect: it clears the pending highlight.
     */
    public void onPoiChanged(Document feature)
    {
    	if ( feature == null )
    	{
    		highlightPending = false ;
    	}
    }
}

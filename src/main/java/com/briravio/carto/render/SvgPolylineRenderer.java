package com.briravio.carto.render;

import com.briravio.portal.PortalContext;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.type.Kind;
import com.briravio.portal.node.type.ShapeNode;
import com.briravio.portal.node.type.Splitter;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.view.label.LabelDecorator;
import com.briravio.portal.map.writer.AbstractCategoryFilter;
import com.briravio.portal.map.writer.PointWriter;

/**
 * An extension of {@link AbstractCategoryFilter} to fit Svg contents
 */
public class SvgPolylineRenderer extends AbstractCategoryFilter implements PointWriter{
    /** The cycle steps*/
    protected static int[] cycleValues = new int[]{1,2,3,4,5};
    /** The cycle step index*/
    protected static int cycleIndex =0;
    /** Add label to the represented shape*/
    protected LabelDecorator decorator;
    
    /**
     * Create a new instance
     * @param sldName unused
     * @param labeller optional textual part
     * @param preferences global preferences
     * @param resources the resource provider
     */
    public SvgPolylineRenderer(String sldName, LabelDecorator labeller,
            PortalContext preferences, ResourceProvider resources) {
        super(preferences,resources);
        decorator = labeller;
    }
    
    /**
     * Return the stroke width of the represented shape by using the feature title,
     * then the format family, then a default value
     * @param feature the geographic feature to render
     * @param formatFamily distinguish background type
     * @param transform the current transform
     * @return The stroke width
     */
    protected String getStrokeWidth(Document feature, String formatFamily,ViewTransform transform) {
        // The lookup order is title, then family, then "4". For example, title "A12" and depth 3
        // try "strokeWidth.A12" and then "strokeWidth.3".
        String strokeColor = mapContext.getProperty("strokeWidth."+feature.getTitle());
        if (strokeColor==null) {
            strokeColor = mapContext.getProperty("strokeWidth."+formatFamily);
            if (strokeColor==null) {
                strokeColor = "4";
            }
        }
        return strokeColor;
        
    }

    /**
     * Add styles to the shape
     * @param feature the shape to render
     * @param result the layer buffer
     * @param context render preferences
     * @param env the current environnement (window size, scale)
     */
    protected void renderPrefix(Document feature, StringBuffer result, ViewTransform context, Parameters env,ShapeNode contour) {
        
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void write(Document feature, int series, StringBuffer result, ViewTransform transform, Parameters params) {
        Kind metrics = feature.getMetrics();
        
        // A ShapeNode is one polyline, and a Splitter gives one polyline per part. Any other kind
        // writes nothing.
        if (metrics instanceof ShapeNode) {
            renderPolylines(feature, series, result, transform, params,(ShapeNode) metrics);
        } else if (metrics instanceof Splitter) {
            Splitter multiShapes = ((Splitter) metrics);
            for (int i= 0; i < multiShapes.getCount(); i++) {
                renderPolyline(feature, series, result, transform, params,multiShapes.getShape(i),i,multiShapes.getCount());
            }
        }
    }
    
    /**
     * Initialize the rendering of a multi shape by aggregating polylines composing the shape
     * @param feature the geographic feature to render
     * @param series distinguish different styles
     * @param result the layer buffer
     * @param transform the context correspond to the factory preferences
     * @param params environment parameters like the scale, window size, rendering style like orientation
     * @param metrics the geometry of the feature
     */
    protected void renderPolylines(Document feature, int series,StringBuffer result, ViewTransform transform, Parameters params ,ShapeNode metrics) {
        // A single shape is passed as fragment 0 of 1.
        renderPolyline(feature, series, result, transform, params,metrics,0,1);
    }
    
    /**
     * Render a single polyline from a multi-polygon
     * @param feature the geographic feature to render
     * @param series distinguish different styles
     * @param result the layer buffer
     * @param transform the context correspond to the factory preferences
     * @param params environment parameters like the scale, window size, rendering style like orientation
     * @param metrics the geometry of the polyline to render
     */
    protected void renderPolyline(Document feature, int series,StringBuffer result, ViewTransform transform, Parameters params ,ShapeNode metrics, int fragment, int maxFragment) {
        // The feature depth, as a string, is the family key for the stroke, width and opacity
        // lookups.
        String directive = String.valueOf(feature.getDepth());
        String strokeColor = getStroke(feature, directive,transform);
        String strokeWidth = getStrokeWidth(feature, directive,transform);
        String opacity = getStrokeOpacity(feature, directive,transform);

        // Every call writes a group, even when no points are written inside it.
        result.append( decorator!=null && isClickable(series) ? decorator.openGroup(feature.getTitle(),"<g>") : "<g>");
        
        
        renderPrefix(feature,result,transform,params,metrics);
        
        if (cycleIndex==cycleValues.length) {
            cycleIndex = 0;
        }
        
        // Coordinates are clamped to one third of the view beyond each side, e.g. 300 columns
        // allow x from -100 to 400. When columns is 0, neither axis is clamped, since the Y limits
        // also test columns.
        long maxX = ((transform.getColumns()==0 ? Long.MAX_VALUE: ((4*transform.getColumns())/3)));
        long minX = ((transform.getColumns()==0 ? Long.MIN_VALUE: -(transform.getColumns()/3)));
        long maxY = ((transform.getColumns()==0 ? Long.MAX_VALUE: ((4*transform.getRows())/3)));
        long minY = ((transform.getColumns()==0 ?  Long.MIN_VALUE: -(transform.getRows()/3)));
        
        long xp = 0;
        long yp = 0;
        int count =0;
        for (int i =0; i < metrics.getPointCount(); i++) {
            
            double[] coordinates = transform.project(metrics.getX(i), metrics.getY(i));
            
            // Values are rounded before clamping, so clamping and duplicate checks work on whole
            // pixels.
            long x = Math.round(coordinates[0]);
            if (x > maxX) {
                x = maxX;
            } else if (x < minX) {
                x = minX;
            }
            
            long y = Math.round(coordinates[1]);
            if (y > maxY) {
                y = maxY;
            } else if (y < minY) {
                y = minY;
            }
            
            // The first point opens the polyline element. A later point equal to the previous
            // rounded and clamped point is dropped, e.g. (10,5),(10,5),(11,5) gives "10,5 11,5".
            if (count==0) {
                result.append("<polyline fill='none' stroke='").append(strokeColor).append("' stroke-width='").append(strokeWidth).append("' stroke-opacity='").append(opacity).append("' points='").append(x).append(",").append(y);
                yp = y;
                xp = x;
                count++;
            } else {
                if (x != xp || y != yp) {
                    result.append(" ").append(x).append(",").append(y);    
                    yp = y;
                    xp = x;
                    count++;
                }   
            }
            
        }
        // The element is closed only if it was opened. With no points, only the empty group
        // remains.
        if (count!=0) {
            result.append("'/>");    
        }
        // The suffix hook runs inside the group, before it closes.
        renderSuffix(feature,result,transform,params,metrics);
        result.append( decorator!=null && isClickable(series) ? decorator.closeGroup("</g>") : "</g>");
    }
    
    /**
     * Determine the stroke color of the represented shape by using the feature title,
     * then the format family, then a default value
     * @param feature the geographic feature to render
     * @param formatFamily distinguish background type
     * @param transform the current transform
     * @return The stroke color
     */
    protected String getStroke(Document feature, String formatFamily,ViewTransform transform) {
        // The lookup order is title, then family, then "#b60000".
        String strokeColor = mapContext.getProperty("stroke."+feature.getTitle());
        if (strokeColor==null) {
            strokeColor = mapContext.getProperty("stroke."+formatFamily);
            if (strokeColor==null) {
                strokeColor = "#b60000";
            }
        }
        return strokeColor;
        
    }

     /**
     * @param feature the feature processed
     * @param result the buffer to fill with content
     * @param context various informations about the factory preferences
     * @param env various options like the scale
     */
    protected void renderSuffix(Document feature, StringBuffer result, ViewTransform context, Parameters env, ShapeNode target) {
        
    }
    
    /**
     * Determine the stroke opacity of the represented shape by using the feature title,
     * then the format family, then a default value
     * @param feature the geographic feature to render
     * @param formatFamily distinguish background type
     * @param transform the current transform
     * @return The stroke opacity
     */
    protected String getStrokeOpacity(Document feature, String formatFamily,ViewTransform transform) {
        // The lookup order is title, then family, then "1".
        String strokeColor = mapContext.getProperty("strokeOpacity."+feature.getTitle());
        if (strokeColor==null) {
            strokeColor = mapContext.getProperty("strokeOpacity."+formatFamily);
            if (strokeColor==null) {
                strokeColor = "1";
            }
        }
        return strokeColor;
        
    }
}

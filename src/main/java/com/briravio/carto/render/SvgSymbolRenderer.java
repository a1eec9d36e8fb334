package com.briravio.carto.render;

import com.briravio.portal.PortalContext;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.nodes.Row;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.view.label.LabelDecorator;
import com.briravio.portal.map.layer.TextLayer;
import com.briravio.portal.map.writer.AbstractCategoryFilter;
import com.briravio.portal.map.writer.LayerWriter;
import com.briravio.portal.map.writer.WriterFactory;
import com.briravio.portal.config.Definitions;
import com.briravio.portal.config.Icon;

import java.util.Map;

/**
 * An extension of {@link AbstractCategoryFilter} to fit Svg contents
 */
public class SvgSymbolRenderer extends AbstractCategoryFilter implements LayerWriter {
    /** Store the geometries to create symbols*/
    protected LocatorSource locator = null;
    /** Store the global renderer */
    protected WriterFactory renderers = null;
    /** Optional component that adds label to the shape*/
    protected LabelDecorator labelDecorator;
    /**Store the attached rules*/
    protected Definitions styles;
    /**Store the default style*/
    protected Icon defaultStyle;
    
    /**
     * Create a new instance and initialise a label decorator component
     * @param decorator responsible for adding label to symbol
     * @param mainConfiguration the style definitions
     * @param container Preferences containers
     * @param resources the resource provider
     */
    public SvgSymbolRenderer(LabelDecorator decorator, Definitions mainConfiguration, PortalContext container,
            ResourceProvider resources) {
        super(container,resources);
        labelDecorator = decorator;
        styles = mainConfiguration;
        // The default style is looked up once here. styles must be non-null, and a "default" style
        // added later is not seen.
        defaultStyle = styles.getIcon("default");
    }
    
    /**
     * Select the style of a category, falling back to the default style
     * @param category the id of the category
     * @param transform the current transformation
     * @param metrics the generic style holder
     * @param options various options
     * @return The layout descriptor
     */
    protected Icon selectStyle(int category, ViewTransform transform, DocumentInfo metrics, Parameters options) {
        // The style key is "cat." followed by the category, e.g. category 7 gives "cat.7". An
        // unknown key falls back to the default style.
        Icon formProvider = styles.getIcon("cat."+category);
        if (formProvider==null) {
            return defaultStyle;
        }
        return formProvider;
    }
    
    /**
     * Render a category of shapes: point shapes are written as symbols,
     * other visible shapes are delegated to the writer of their document
     * @param category the id of the format
     * @param rows a container of shapes
     * @param result the layer buffer
     * @param transform the current transform
     * @param params various parameters
     */
    @Override
    public void writeCategory(int category, Row rows, StringBuffer result, ViewTransform transform, Parameters params) {
        // An empty row writes nothing, not even the defs block.
        int size = rows.size();
        if (size==0) {
            return;
        }
        Icon style = selectStyle(category, transform,null, params);
        // Only a visible transform emits the shared image definition, with the category as its id.
        // Slashes in the path become backslashes, e.g. "a/b.png" gives "a\b.png".
        if (transform.isVisible()) {
            result.append("<defs><image id='").append(category).append("' width='")
            .append(style.getWidth())
            .append("' height='").append(style.getHeight()).append("' xlink:href='")
            .append(style.getPath(false).replace('/','\\')).append("'/></defs>");
        }
        for (int i = 0; i < size; i++) {
            DocumentInfo metrics = rows.get(i);
            if (!metrics.isEnabled()) {
                continue;
            }
            Metrics bounds = metrics.getStyle();
            // Disabled shapes and shapes outside the transform are skipped.
            if (!transform.intersects(bounds)) {
                continue;
            }
            
            // A point is a type 2 shape whose bounds have zero width and height. Visible
            // non-points are drawn by the writer of their own document; points and invisible
            // shapes are drawn as the symbol.
            boolean isPoint = (bounds != null && bounds.getDimension()==2 && bounds.getLeft()==bounds.getRight() && bounds.getTop()==bounds.getBottom());
            if (!isPoint && metrics.isVisible()) {
                // recursion call
                if (locator!=null && renderers!=null) {
                    // Delegation needs setSymbols() first; without it, visible non-point shapes
                    // write nothing. A QueryException is printed and only that shape is skipped.
                    try {
                        Document sub_doc = locator.readEntry(metrics.getName());
                        renderers.getWriter(sub_doc).write(sub_doc,category, result, transform, params);    
                    } catch (QueryException qEx) {
                        qEx.printStackTrace();
                    }
                       
                }
            } else {
                double[] coordinates = transform.project(metrics.getStyle().getLeft(), metrics.getStyle().getTop());
                StringBuffer buffer = new StringBuffer(64);
                // With a non-empty transform the symbol is centred on the point, e.g. x 100 and
                // width 16 give 92. With an empty transform the raw rounded coordinates are used.
                buffer.append("<use x='").append(transform.isEmpty() ? Math.round(coordinates[0]): Math.round(coordinates[0]-(0.5d*style.getWidth())))
                .append("' y='").append(transform.isEmpty() ?  Math.round(coordinates[1]) : Math.round(coordinates[1]-(0.5d*style.getHeight()))).append("' xlink:href='#")
                .append(category).append("'/>");
                
                // The label decorator wraps the output only for clickable categories.
                result.append((labelDecorator!=null && isClickable(category)) ? labelDecorator.decorate(metrics.getName(),0,buffer.toString()) : buffer.toString());
            }
            
        }
    }
    
    /**
     * Attach external dependencies
     * @param geometries the geometry container
     * @param renderers the generic renderer, providing a writer for each {@link Document}
     */
    public void setSymbols(LocatorSource geometries, WriterFactory renderers) {
        locator = geometries;
        this.renderers = renderers;
    }
    
    /**
     * Render a single geometry using the style hold by the metrics
     * @param info the style and additional information about the shape
     * @param result the result buffer
     * @param transform the current transform
     * @param params various parameters orientation and additional style overrides
     */
    @Override
    public void writeObject(DocumentInfo info, StringBuffer result, ViewTransform transform, Parameters params) {
        if (!info.isEnabled()) {
            return;
        }
        // The top-left corner of the shape's bounds is the point position. A point outside the
        // transform writes nothing.
        double x = info.getStyle().getLeft();
        double y = info.getStyle().getTop();
        if (!transform.contains(x, y)) {
            return;
        }
        double[] projection = transform.project(x, y);
        
        // The category comes from the info count, and the use element refers to that same value.
        int category_ = info.getCount();
        

        Icon style = selectStyle(category_, transform, info, params);
        Map overrides = (params==null ? null : (Map)params.getValueOfType(Map.class));
        String popTT = null;
        
        // A SECONDARY_LAYER_TYPE override equal to this shape's name calls renderLabel() before
        // the symbol. That hook writes nothing by default.
        if (overrides!=null) {
            String secondary = (String) overrides.get(TextLayer.SECONDARY_LAYER_TYPE);
            if (secondary!=null && secondary.equals(info.getName())) {
                renderLabel(style,projection,result);
            }
            
            popTT = (String) overrides.get(TextLayer.TERTIARY_LAYER_TYPE);
            
        }
        
        
        StringBuffer pointBuffer = new StringBuffer();
        
        if (transform.isVisible()) {
            pointBuffer.append("<defs><image id='").append(info.getName()).append("' width='")
            .append(style.getWidth())
            .append("' height='").append(style.getHeight())
            .append("' xlink:href='file://")
            .append(style.getPath(false).replace('/','\\')).append("' cam:nz='1'/></defs>");    
        }
        
        pointBuffer.append("<use x='").append(transform.isEmpty() ? Math.round(projection[0]): Math.round(projection[0]-(0.5d*style.getWidth())))
        .append("' y='").append(transform.isEmpty() ? Math.round(projection[1]): Math.round(projection[1]-(0.5d*style.getHeight()))).append("' xlink:href='#")
        .append(info.getCount());
        
        // The poptt flag is set only for clickable, decorated shapes whose name matches
        // TERTIARY_LAYER_TYPE, ignoring case.
        if (popTT!=null && labelDecorator!=null && isClickable(category_) && popTT.compareToIgnoreCase(info.getName())==0) {
            pointBuffer.append("' cam:poptt='1");
        }
        pointBuffer.append("'/>");
        
        result.append((labelDecorator!=null && isClickable(category_)) ? labelDecorator.decorate(info.getName(),0,pointBuffer.toString()) : pointBuffer.toString()) ;
    }
    
    /**
     * Allow an extension point for the implementation
     * @param style the current style
     * @param projection the projected point
     * @param result the layer buffer
     */
    protected void renderLabel(Icon style, double[] projection, StringBuffer result) {
        
    }
}

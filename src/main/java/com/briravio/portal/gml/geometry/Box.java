package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.g;
import com.briravio.portal.node.type.FloatSource;
import com.briravio.portal.node.type.Geometry;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.node.type.Renderer;

//*******************************************************************************

/**
 * Axis-aligned box in map coordinates (y up: top is the largest y). A new box is empty and grows
 * to include the points given to its renderer. As a point list it holds its two corners, lower
 * left then upper right.
 */
public class Box
        extends AbstractGeometry
        implements Metrics, Renderer {

    //. Instance

    private boolean empty = true;

    private float minX;
    private float minY;
    private float maxX;
    private float maxY;

    //. Constructors

    public Box() {
        super();
    }

    public Box(String srs,
               String id) {
        super(srs, id);
    }

    /**
     * Returns a new empty box; the reader argument is not used.
     */
    public static Box create(b_2 reader) {
        return new Box();
    }

    public final void readContent(b_2 reader)
            throws g {
        reader.a(this);
        readIdentifiers(reader);
        reader.j();
    }

    public final void writeContent(b_2 reader)
            throws g {
        reader.a(this);

        reader.a(41).a(this, reader);

        reader.j();
    }

    //. Renderer

    /**
     * Grows the box to include the point.
     */
    @Override
    public void addListener(Geometry shape) {
        include(shape.getX(), shape.getY());
    }

    /**
     * Grows the box to include every point of the source.
     */
    @Override
    public void addFloatListener(FloatSource listener) {
        for (int i = 0; i < listener.getPointCount(); i++) {
            include(listener.getX(i), listener.getY(i));
        }
    }

    /**
     * Grows the box to include the points (flat, maxima.length values per point), then writes the
     * upper and lower bounds of the box per axis into maxima and minima.
     */
    @Override
    public void transform(float[] points, float[] maxima, float[] minima) {
        int dimension = maxima.length;
        for (int i = 0; i + 1 < points.length; i += dimension) {
            include(points[i], points[i + 1]);
        }
        maxima[0] = maxX;
        maxima[1] = maxY;
        minima[0] = minX;
        minima[1] = minY;
    }

    private void include(float x, float y) {
        if (empty) {
            minX = maxX = x;
            minY = maxY = y;
            empty = false;
        } else {
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
    }

    //. Metrics

    @Override
    public Renderer getRenderer() {
        return this;
    }

    @Override
    public float getLeft() {
        return minX;
    }

    @Override
    public float getTop() {
        return maxY;
    }

    @Override
    public float getRight() {
        return maxX;
    }

    @Override
    public float getBottom() {
        return minY;
    }

    @Override
    public int getPointCount() {
        return empty ? 0 : 2;
    }

    @Override
    public int getDimension() {
        return 2;
    }

    @Override
    public float getX(int i) {
        return i == 0 ? minX : maxX;
    }

    @Override
    public float getY(int i) {
        return i == 0 ? minY : maxY;
    }

    @Override
    public float getZ(int i) {
        return Float.NaN;
    }

    @Override
    public int getKind() {
        return 4;
    }

    /**
     * A copy of this box, so that growing it leaves this box unchanged.
     */
    @Override
    public Metrics getMetrics() {
        Box metrics = new Box();
        metrics.addFloatListener(this);
        return metrics;
    }
}

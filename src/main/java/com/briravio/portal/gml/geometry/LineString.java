package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.g;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.node.type.ShapeNode;

//*******************************************************************************

/**
 * A line through a list of points, stored flat with getDimension values per point.
 */
public class LineString
        extends AbstractGeometry
        implements ShapeNode {

    //. Instance

    private float[] coordinates = new float[0];
    private int dimension = 2;

    //. Constructors

    public LineString() {
        super();
    }

    public LineString(String srs,
                      String id) {
        super(srs, id);
    }

    /**
     * Returns a new line without points; the reader argument is not used.
     */
    public static LineString create(b_2 reader) {
        return new LineString();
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

        reader.a(getCoordinatesIndex()).a(this, reader);

        reader.j();
    }

    public final void writeXml(b_2 reader)
            throws g {
        reader.a(this);

        reader.e(null, getElementName());
        readIdentifiers(reader);
        reader.f(null, getElementName());

        reader.a(getCoordinatesIndex()).a(this, reader);

        reader.h(null, getElementName());
        reader.j();
    }

    String getElementName() {
        return "LineString";
    }

    int getCoordinatesIndex() {
        return 39;
    }

    /**
     * Sets the points, dimension values per point.
     */
    public void setCoordinates(float[] coordinates,
                               int dimension) {
        this.coordinates = coordinates;
        this.dimension = dimension;
    }

    @Override
    public int getPointCount() {
        return coordinates.length / dimension;
    }

    @Override
    public int getDimension() {
        return dimension;
    }

    @Override
    public float getX(int i) {
        return coordinates[i * dimension];
    }

    @Override
    public float getY(int i) {
        return dimension > 1 ? coordinates[i * dimension + 1] : Float.NaN;
    }

    @Override
    public float getZ(int i) {
        return dimension > 2 ? coordinates[i * dimension + 2] : Float.NaN;
    }

    @Override
    public int getKind() {
        return 1;
    }

    /**
     * The box around all the points.
     */
    @Override
    public Metrics getMetrics() {
        Box metrics = new Box();
        metrics.getRenderer().addFloatListener(this);
        return metrics;
    }
}

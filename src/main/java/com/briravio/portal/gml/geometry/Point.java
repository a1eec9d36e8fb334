package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.g;
import com.briravio.portal.node.type.Group;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.node.type.Transform;

//*******************************************************************************

public class Point
        extends AbstractGeometry
        implements Group, Transform {

    //. Instance

    private float x = Float.NaN;
    private float y = Float.NaN;
    private float z = Float.NaN;

    //. Constructors

    public Point() {
        super();
    }

    public Point(String srs,
                 String id) {
        super(srs, id);
    }

    /**
     * Returns a new point; the reader argument is not used.
     */
    public static Point create(b_2 reader) {
        return new Point();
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

        reader.a(36).a(this, reader);

        reader.j();
    }

    public final void writeXml(b_2 reader)
            throws g {
        reader.a(this);

        reader.e(null, "Point");
        readIdentifiers(reader);
        reader.f(null, "Point");

        reader.a(36).a(this, reader);

        reader.h(null, "Point");
        reader.j();
    }

    @Override
    public void setPosition(float x,
                            float y,
                            float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public float getZ() {
        return z;
    }

    /**
     * Number of coordinates set: 3 with Z, 2 with Y, else 1.
     */
    @Override
    public int getSize() {
        return !Float.isNaN(z) ? 3 : !Float.isNaN(y) ? 2 : 1;
    }

    @Override
    public Transform getBounds() {
        return this;
    }

    @Override
    public int getKind() {
        return 0;
    }

    /**
     * A box of zero size at the point.
     */
    @Override
    public Metrics getMetrics() {
        Box metrics = new Box();
        metrics.getRenderer().addListener(this);
        return metrics;
    }
}

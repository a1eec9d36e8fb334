/*
 * Circle geometry made of a three-value origin and a radius, which can be read from a b_2 stream
 * and can report its bounding box. readContent and writeXml both take values from the stream.
 * writeContent passes the object to whatever writer.a(37) returns. getMetrics turns origin and
 * radius into a Box through two corner positions of one Point. getBounds returns this object, so
 * the position setters and getters act on the same fields that getMetrics uses.
 */
package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.g;
import com.briravio.portal.node.type.Group;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.node.type.Sizing;
import com.briravio.portal.node.type.Spacing;
import com.briravio.portal.node.type.Transform;
import java.io.Serializable;

//*******************************************************************************

public class Circle
        extends AbstractGeometry
        implements Spacing, Sizing, Serializable {

    //. Instance

    private float originX;
    private float originY;
    private float originZ;

    /**
     * Served as the ratio through getRatio and setRatio, and taken from the value named r in
     * readContent and writeXml.
     */
    private float radius;

    //. Constructors

    public Circle() {
        super();
    }

    public Circle(String srs,
                  String id) {
        super(srs, id);
    }

    public static Circle create(b_2 reader) {
        // The reader argument is not used; every call yields a new Circle with null identifiers
        // and all floats at 0.0f.
        return new Circle();
    }

    @Override
    public float getRatio() {
        return radius;
    }

    @Override
    public void setRatio(float ratio) {
        radius = ratio;
    }

    @Override
    public void setPosition(float x,
                            float y,
                            float z) {
        originX = x;
        originY = y;
        originZ = z;
    }

    @Override
    public float getX() {
        return originX;
    }

    @Override
    public float getY() {
        return originY;
    }

    @Override
    public float getZ() {
        return originZ;
    }

    public final void readContent(b_2 reader)
            throws g {
        reader.a(this);
        // readIdentifiers opens its own reader.a(this)/reader.j() pair, so those calls nest inside
        // this method's pair.
        readIdentifiers(reader);

        radius = reader.n(null, "r");

        reader.j();
    }

    public final void writeContent(b_2 writer)
            throws g {
        writer.a(this);

        writer.a(37).a(this, writer);

        writer.j();
    }

    public final void writeXml(b_2 writer)
            throws g {
        writer.a(this);

        writer.e(null, "Circle");
        readIdentifiers(writer);
        // radius is assigned from writer.n here just as in readContent. The e, f and h calls with
        // the name Circle bracket the element from inside, where CircleBinding places them around
        // readContent and writeContent.
        radius = writer.n(null, "r");
        writer.f(null, "Circle");

        writer.a(37).a(this, writer);

        writer.h(null, "Circle");
        writer.j();
    }

    @Override
    public int getSize() {
        int size;

        // Dimensions are counted from the last coordinate that is not NaN: origin (1, 2, NaN)
        // gives 2 and (1, NaN, NaN) gives 1. Fields start at 0.0f, not NaN, so a new Circle
        // reports 3 until NaN is stored.
        if (!Float.isNaN(originZ)) {
            size = 3;
        } else if (!Float.isNaN(originY)) {
            size = 2;
        } else {
            size = 1;
        }
        return size;
    }

    @Override
    public Transform getBounds() {
        return this;
    }

    @Override
    public int getKind() {
        // 9 is also the code that GeometryFactory.create maps to Circle.
        return 9;
    }

    @Override
    public Metrics getMetrics() {
        Box metrics;


        metrics = new Box();

        // Opposite corners of the square enclosing the circle
        Group geometry = new Point();
        // One Point object is reused for both corners. For origin (1, 2, z) and radius 3, it is
        // passed first at (4, 5, z) and then moved to (-2, -1, z) before the second addListener
        // call.
        geometry.getBounds().setPosition(originX + radius, originY + radius, originZ);
        metrics.getRenderer().addListener(geometry);
        geometry.getBounds().setPosition(originX - radius, originY - radius, originZ);
        metrics.getRenderer().addListener(geometry);

        return metrics;
    }
}

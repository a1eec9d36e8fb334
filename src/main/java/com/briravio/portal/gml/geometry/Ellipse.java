/*
 * Rotated ellipse geometry with an origin, two semi-axes and a rotation angle. Values come in
 * through readContent or writeXml, and writeContent passes the object to whatever reader.a(38)
 * returns. getMetrics computes the four axis-extreme points of the rotated shape and feeds them,
 * one at a time, through a reused Point into a new Box. getBounds returns this object, so the
 * position setters and the axis getters work on the same fields that getMetrics reads.
 */
package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.g;
import com.briravio.portal.node.type.Bounds;
import com.briravio.portal.node.type.Group;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.node.type.Scale;
import com.briravio.portal.node.type.Transform;
import java.io.Serializable;

//*******************************************************************************

public class Ellipse
        extends AbstractGeometry
        implements Bounds, Scale, Serializable {

    //. Instance

    private float originX;
    private float originY;
    private float originZ;

    /**
     * Returned by getRatio. Together with semiMinorAxis, it sets the extents computed in
     * getMetrics.
     */
    private float semiMajorAxis;
    private float semiMinorAxis;
    /**
     * Passed straight to Math.cos and Math.sin in getMetrics, so it is taken in radians.
     */
    private float rotation;

    //. Constructors

    public Ellipse() {
        super();
    }

    public Ellipse(String srs,
                   String id) {
        super(srs, id);
    }

    public static Ellipse create(b_2 reader) {
        return new Ellipse();
    }

    @Override
    public float getRatio() {
        return semiMajorAxis;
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
        readIdentifiers(reader);

        // Read by the names a, b and phi, in that order, after the identifiers; writeXml repeats
        // the same three reads between its e and f calls.
        semiMajorAxis = reader.n(null, "a");
        semiMinorAxis = reader.n(null, "b");
        rotation = reader.n(null, "phi");

        reader.j();
    }

    public final void writeContent(b_2 reader)
            throws g {
        reader.a(this);

        // Index 38 here where Circle uses 37; the returned object is handed this ellipse and the
        // reader.
        reader.a(38).a(this, reader);

        reader.j();
    }

    public final void writeXml(b_2 reader)
            throws g {
        reader.a(this);

        reader.e(null, "Ellipse");
        readIdentifiers(reader);
        semiMajorAxis = reader.n(null, "a");
        semiMinorAxis = reader.n(null, "b");
        rotation = reader.n(null, "phi");
        reader.f(null, "Ellipse");

        reader.a(38).a(this, reader);

        reader.h(null, "Ellipse");
        reader.j();
    }

    @Override
    public int getSize() {
        int size;

        // Same NaN rule as Circle: 3 when z is a number, 2 when only y is, else 1. New instances
        // hold 0.0f and so report 3.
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
    public float getSemiMinorAxis() {
        return semiMinorAxis;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public int getKind() {
        // 10 matches the code that GeometryFactory.create maps to Ellipse.
        return 10;
    }

    @Override
    public Metrics getMetrics() {
        // xx and yy are the squared semi-axes, and rr is their difference. rr sets how far each
        // extreme point shifts along the other axis.
        float xx = semiMajorAxis * semiMajorAxis;
        float yy = semiMinorAxis * semiMinorAxis;
        float rr = xx - yy;

        // cos², sin² and cos·sin of the rotation, each built from float-cast Math results.
        float xxx = (float) Math.cos(rotation) * (float) Math.cos(rotation);
        float yyy = (float) Math.sin(rotation) * (float) Math.sin(rotation);
        float xy = (float) Math.cos(rotation) * (float) Math.sin(rotation);

        // tX is the half-height of the rotated ellipse, sqrt(a²sin²φ + b²cos²φ), and tY is the
        // half-width, sqrt(a²cos²φ + b²sin²φ). For a = 2, b = 1, φ = 0: tX = 1, tY = 2, xy = 0,
        // which gives points (x, y±1) and (x±2, y).
        float tX = (float) Math.sqrt(xx * yyy + yy * xxx);
        float tY = (float) Math.sqrt(xx * xxx + yy * yyy);

        // Extreme points of the rotated ellipse along both axes
        float x1 = originX + rr * xy / tX;
        float y1 = originY + tX;
        float x2 = originX - rr * xy / tX;
        float y2 = originY - tX;
        // x3 and x4 are the rightmost and leftmost points, and their y offset divides by tY. If
        // both semi-axes are 0, tX and tY are 0, and these divisions give NaN.
        float x3 = originX + tY;
        float y3 = originY + rr * xy / tY;
        float x4 = originX - tY;
        float y4 = originY - rr * xy / tY;

        Box metrics;


        metrics = new Box();

        // The one Point is moved to each extreme in turn and passed to addListener after each
        // move; all four positions keep originZ.
        Group geometry = new Point();
        geometry.getBounds().setPosition(x1, y1, originZ);
        metrics.getRenderer().addListener(geometry);
        geometry.getBounds().setPosition(x2, y2, originZ);
        metrics.getRenderer().addListener(geometry);
        geometry.getBounds().setPosition(x3, y3, originZ);
        metrics.getRenderer().addListener(geometry);
        geometry.getBounds().setPosition(x4, y4, originZ);
        metrics.getRenderer().addListener(geometry);

        return metrics;
    }
}

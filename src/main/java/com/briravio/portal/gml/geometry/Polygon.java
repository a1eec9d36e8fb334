package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.g;
import com.briravio.portal.node.type.Frame;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.node.type.Shape;
import java.util.Vector;

//*******************************************************************************

/**
 * A surface: one outer ring ("outerBoundaryIs") and any number of inner rings
 * ("innerBoundaryIs"). Child 0 is the outer ring, the inner rings follow in the order read.
 */
public class Polygon
        extends AbstractGeometry
        implements Frame {

    //. Instance

    private LinearRing outer;
    private Vector inner;

    //. Constructors

    public Polygon() {
        super();
    }

    public Polygon(String srs,
                   String id) {
        super(srs, id);
    }

    /**
     * Returns a new polygon without rings; the reader argument is not used.
     */
    public static Polygon create(b_2 reader) {
        return new Polygon();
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

        reader.f(null, "outerBoundaryIs");
        outer = LinearRing.create(reader);
        outer.writeXml(reader);
        reader.h(null, "outerBoundaryIs");

        inner = MemberReaders.createList(reader);
        MemberReaders.readInnerBoundaryMembers(inner, reader);

        reader.j();
    }

    public final void writeXml(b_2 reader)
            throws g {
        reader.a(this);

        reader.e(null, "Polygon");
        readIdentifiers(reader);
        reader.f(null, "Polygon");
        writeContent(reader);
        reader.h(null, "Polygon");

        reader.j();
    }

    @Override
    public Shape getFirst() {
        return outer;
    }

    @Override
    public Shape getChild(int k) {
        return k == 0 ? outer : (Shape) inner.get(k - 1);
    }

    @Override
    public int getCount() {
        return outer == null ? 0 : 1 + inner.size();
    }

    @Override
    public int getKind() {
        return 3;
    }

    /**
     * The box around the outer ring.
     */
    @Override
    public Metrics getMetrics() {
        return outer.getMetrics();
    }
}

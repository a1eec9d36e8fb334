package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.g;
import com.briravio.portal.node.type.ShapeNode;
import com.briravio.portal.node.type.Splitter;

//*******************************************************************************

/**
 * A collection of line strings, read from its "lineStringMember" elements.
 */
public class MultiLineString
        extends GeometryCollection
        implements Splitter {

    //. Constructors

    public MultiLineString() {
        super();
    }

    public MultiLineString(String srs,
              String id) {
        super(srs, id);
    }

    /**
     * Returns a new empty collection; the reader argument is not used.
     */
    public static MultiLineString create(b_2 reader) {
        return new MultiLineString();
    }

    public final void writeContent(b_2 reader)
            throws g {
        reader.a(this);

        if (components == null) {
            components = MemberReaders.createList(reader);
        }
        MemberReaders.readLineStringMembers(components, reader);

        reader.j();
    }

    @Override
    public ShapeNode getShape(int i) {
        return (ShapeNode) components.get(i);
    }

    @Override
    public int getKind() {
        return 7;
    }
}

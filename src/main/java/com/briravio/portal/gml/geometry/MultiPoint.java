package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.g;
import com.briravio.portal.node.type.Grid;
import com.briravio.portal.node.type.Group;

//*******************************************************************************

/**
 * A collection of points, read from its "pointMember" elements.
 */
public class MultiPoint
        extends GeometryCollection
        implements Grid {

    //. Constructors

    public MultiPoint() {
        super();
    }

    public MultiPoint(String srs,
              String id) {
        super(srs, id);
    }

    /**
     * Returns a new empty collection; the reader argument is not used.
     */
    public static MultiPoint create(b_2 reader) {
        return new MultiPoint();
    }

    public final void writeContent(b_2 reader)
            throws g {
        reader.a(this);

        if (components == null) {
            components = MemberReaders.createList(reader);
        }
        MemberReaders.readPointMembers(components, reader);

        reader.j();
    }

    @Override
    public Group getGroup(int i) {
        return (Group) components.get(i);
    }

    @Override
    public int getKind() {
        return 6;
    }
}

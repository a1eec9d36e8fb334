/*
 * Abstract base for multi-part geometries. Members are kept in a Vector: visit appends to it, and
 * getCount and getKind read it back by position. readContent reads only the collection's
 * identifiers. getMetrics merges every member's Metrics into the first member's result.
 */
package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.g;
import com.briravio.portal.node.type.Kind;
import com.briravio.portal.node.type.Kinds;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.node.type.Renderer;
import com.briravio.portal.node.type.Visitor;
import java.util.Vector;

//*******************************************************************************

public abstract class GeometryCollection
        extends AbstractGeometry
        implements Kinds, Visitor {

    //. Instance

    protected Vector components;

    //. Constructors

    GeometryCollection() {
        super();
    }

    GeometryCollection(String srs,
                       String id) {
        super(srs, id);

        // The Vector is created only in this constructor; the no-arg constructor leaves components
        // null, so a subclass using that constructor must set the field before any member access.
        components = new Vector();
    }

    /**
     * Reads the collection's identifiers; its members are read by each kind's writeContent.
     */
    public final void readContent(b_2 reader)
            throws g {
        reader.a(this);
        readIdentifiers(reader);
        reader.j();
    }

    @Override
    public int getCount() {
        return components.size();
    }

    @Override
    public Kind getKind(int index) {
        return (Kind) components.get(index);
    }

    @Override
    public void visit(Kind context) {
        // Appends in call order with no duplicate check, so getKind indices follow the order of
        // visit calls.
        components.add(context);
    }

    @Override
    public Visitor getVisitor() {
        // Returns this, so a visitor obtained here adds straight into components.
        return this;
    }

    @Override
    public Metrics getMetrics() {
        Metrics metrics;

        int length = getCount();
        // An empty collection returns null rather than an empty Box.
        if (length < 1) {
            metrics = null;
        } else {
            // The first member's Metrics object becomes the accumulator and is itself returned.
            // With three members, the metrics of members 1 and 2 are each passed once to
            // addFloatListener.
            metrics = getKind(0).getMetrics();
            Renderer collection = metrics.getRenderer();
            for (int i = 1; i < length; i++) {
                collection.addFloatListener(getKind(i).getMetrics());
            }
        }
        return metrics;
    }
}

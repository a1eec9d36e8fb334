/*
 * Binding for the Circle element. It fills a supplied Circle, or one from Circle.create, through
 * the reader's e, readContent, f, writeContent and h sequence.
 */
package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.c_2;
import c.a.a.e;
import c.a.a.f;
import c.a.a.g;

//*******************************************************************************

public class CircleBinding
        implements c_2, e {

    @Override
    public final Object a(Object context,
                          f reader)
            throws g {
        // A context that is not a Circle fails here with ClassCastException; null passes the cast
        // and leads to creation below.
        Circle result = (Circle) context;

        if (context == null) {
            result = Circle.create((b_2) reader);
        }

        ((b_2) reader).e(null, "Circle");
        result.readContent((b_2) reader);
        ((b_2) reader).f(null, "Circle");
        result.writeContent((b_2) reader);
        ((b_2) reader).h(null, "Circle");

        return result;
    }

    @Override
    public final boolean a(f scanner)
            throws g {

        // Returns the result of scanner.a for a null first argument and the name Circle,
        // unchanged.
        return scanner.a((String) null, "Circle");
    }
}

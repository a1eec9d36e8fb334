/*
 * Binding for the MultiLineString element. It fills a supplied MultiLineString, or one from
 * MultiLineString.create, through the reader's e, readContent, f, writeContent and h calls.
 */
package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.c_2;
import c.a.a.e;
import c.a.a.f;
import c.a.a.g;

//*******************************************************************************

public class MultiLineStringBinding
        implements c_2, e {

    @Override
    public final Object a(Object context,
                          f reader)
            throws g {
        // A non-MultiLineString context throws ClassCastException at this cast; a null context
        // passes and is replaced below.
        MultiLineString result = (MultiLineString) context;

        if (context == null) {
            result = MultiLineString.create((b_2) reader);
        }

        ((b_2) reader).e(null, "MultiLineString");
        result.readContent((b_2) reader);
        ((b_2) reader).f(null, "MultiLineString");
        result.writeContent((b_2) reader);
        ((b_2) reader).h(null, "MultiLineString");

        return result;
    }

    @Override
    public final boolean a(f scanner)
            throws g {

        // Answers directly with scanner.a for a null first argument and the name MultiLineString.
        return scanner.a((String) null, "MultiLineString");
    }
}

/*
 * Dispatches a geometry element to the first of twelve candidates fetched by reader.a(1) through
 * reader.a(12). Each candidate is asked a(reader), and the first that answers true supplies the
 * result through a(null, reader). The boolean a(f) asks the same candidates in the same order, so
 * callers can test before reading. With a non-null context, no candidate is consulted and the
 * context itself is returned.
 */
package com.briravio.portal.gml.geometry;

import c.a.a.a.b_2;
import c.a.a.a_2;
import c.a.a.c_2;
import c.a.a.e;
import c.a.a.f;
import c.a.a.g;

//*******************************************************************************

public class GeometryBinding
        implements a_2, c_2, e {

    @Override
    public final Object a(Object context,
                          f reader)
            throws g {
        Object result;

        // Candidates are tried in ascending index order and the first true wins, so the order
        // decides the outcome when more than one would accept the same element.
        if (context == null) {
            // Try each registered geometry unmarshaller in turn
            e mapper = reader.a(1);

            if (!mapper.a(reader)) {
                mapper = reader.a(2);
                if (!mapper.a(reader)) {
                    mapper = reader.a(3);
                    if (!mapper.a(reader)) {
                        mapper = reader.a(4);
                        if (!mapper.a(reader)) {
                            mapper = reader.a(5);
                            if (!mapper.a(reader)) {
                                mapper = reader.a(6);
                                if (!mapper.a(reader)) {
                                    mapper = reader.a(7);
                                    if (!mapper.a(reader)) {
                                        mapper = reader.a(8);
                                        if (!mapper.a(reader)) {
                                            mapper = reader.a(9);
                                            if (!mapper.a(reader)) {
                                                mapper = reader.a(10);
                                                if (!mapper.a(reader)) {
                                                    mapper = reader.a(11);
                                                    if (!mapper.a(reader)) {
                                                        mapper = reader.a(12);
                                                        if (!mapper.a(reader)) {
                                                            // No candidate accepted. The message embeds whatever
                                                            // ((b_2) reader).b() returns at this point.
                                                            throw new g(new StringBuffer().append("Element ").append(((b_2) reader).b()).append(" has no mapping that extends com.briravio.portal.content.ifois.gml.memory.Geometry").toString());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The chosen candidate gets a null context, so it has no existing object to fill.
            result = mapper.a(null, reader);
        } else {
            // A supplied context is cast and returned without reading anything from the stream; a
            // context that is not an AbstractGeometry throws ClassCastException.
            result = (AbstractGeometry) context;
        }

        return result;
    }

    @Override
    public final boolean a(f scanner)
            throws g {

        // Stops at the first true, in the same order 1 to 12 as the dispatch above. If this
        // returns false for a given reader state, a(null, reader) on that state reaches the
        // exception.
        return scanner.a(1).a(scanner) ||
                scanner.a(2).a(scanner) ||
                scanner.a(3).a(scanner) ||
                scanner.a(4).a(scanner) ||
                scanner.a(5).a(scanner) ||
                scanner.a(6).a(scanner) ||
                scanner.a(7).a(scanner) ||
                scanner.a(8).a(scanner) ||
                scanner.a(9).a(scanner) ||
                scanner.a(10).a(scanner) ||
                scanner.a(11).a(scanner) ||
                scanner.a(12).a(scanner);
    }
}

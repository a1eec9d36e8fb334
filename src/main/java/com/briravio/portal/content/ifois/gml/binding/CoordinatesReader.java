package com.briravio.portal.content.ifois.gml.binding;

import c.a.a.a.b_2;
import c.a.a.e;
import c.a.a.f;
import c.a.a.g;

import java.util.StringTokenizer;

/**
 * Base of the readers of a GML "coordinates" element: "x,y[,z] x,y[,z] ...", tuples separated by
 * blanks, values by commas.
 */
public abstract class CoordinatesReader implements e {

    protected String namespace;
    protected String elementName;

    protected CoordinatesReader(String namespace,
                                int index,
                                String elementName) {
        this.namespace = namespace;
        this.elementName = elementName;
    }

    @Override
    public boolean a(f context)
            throws g {
        return context.a(namespace, elementName);
    }

    /**
     * Reads the element and returns its tuples, each with as many values as given.
     */
    protected float[][] readTuples(f context)
            throws g {
        String text = ((b_2) context).j(namespace, elementName);
        StringTokenizer tuples = new StringTokenizer(text);
        float[][] result = new float[tuples.countTokens()][];
        for (int i = 0; i < result.length; i++) {
            StringTokenizer values = new StringTokenizer(tuples.nextToken(), ",");
            result[i] = new float[values.countTokens()];
            try {
                for (int j = 0; j < result[i].length; j++) {
                    result[i][j] = Float.parseFloat(values.nextToken());
                }
            } catch (NumberFormatException ex) {
                throw new g("Not a number in " + elementName + ": " + text, ex);
            }
        }
        return result;
    }
}

package com.briravio.portal.filter;

import com.briravio.portal.node.DocumentInfo;

/**
 * Engine portal.
 */
public interface QueryPredicate {

    /**
     * Check the specified document.
     *
     * @param doc the document
     * @return true if the document match
     */
    boolean test(DocumentInfo doc);

}

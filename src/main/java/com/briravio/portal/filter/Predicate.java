/*
 * Test on a single node, which ColumnFilter applies to one resolved cell.
 */
package com.briravio.portal.filter;

import com.briravio.portal.node.Node;

public interface Predicate {

	boolean test(Node n);

}

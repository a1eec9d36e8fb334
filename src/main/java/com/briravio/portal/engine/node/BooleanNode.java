package com.briravio.portal.engine.node;

import com.briravio.portal.node.Node;

/**
 * A node holding one boolean, compared by the flag filters.
 */
public interface BooleanNode extends Node {

	boolean getTri();

}

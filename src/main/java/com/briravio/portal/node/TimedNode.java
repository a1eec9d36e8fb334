package com.briravio.portal.node;

/**
 * Timed node.
 */
public interface TimedNode extends DatedNode {
}

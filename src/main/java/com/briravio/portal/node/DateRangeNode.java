package com.briravio.portal.node;

/**
 * DateRange node.
 */
public interface DateRangeNode extends DateNode {
}

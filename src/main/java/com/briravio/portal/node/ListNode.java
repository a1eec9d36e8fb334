/*
 * An empty NodeAlias subtype, sharing that parent with StatusNode.
 */
package com.briravio.portal.node;

public interface ListNode extends NodeAlias {
}

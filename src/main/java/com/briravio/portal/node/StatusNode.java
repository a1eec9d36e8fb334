/*
 * Empty subtype of NodeAlias, alongside ListNode, adding no methods.
 */
package com.briravio.portal.node;

public interface StatusNode extends NodeAlias {
}

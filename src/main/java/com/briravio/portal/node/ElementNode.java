/*
 * Marker interface that narrows GroupNode further without adding any members.
 */
package com.briravio.portal.node;

public interface ElementNode extends GroupNode {
}

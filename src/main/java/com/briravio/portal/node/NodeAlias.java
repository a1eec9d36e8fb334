/*
 * Node subtype without members; ListNode and StatusNode both extend it.
 */
package com.briravio.portal.node;

public interface NodeAlias extends Node {
}

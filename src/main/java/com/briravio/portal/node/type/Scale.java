/*
 * Transform subtype with no members beyond setPosition.
 */
package com.briravio.portal.node.type;

public interface Scale extends Transform {
}

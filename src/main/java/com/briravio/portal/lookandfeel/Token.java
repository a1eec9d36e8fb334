/*
 * Marker type for the arguments passed to Factory.create.
 */
package com.briravio.portal.lookandfeel;

public interface Token {
}

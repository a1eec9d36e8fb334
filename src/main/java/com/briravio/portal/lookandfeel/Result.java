/*
 * Marker type for what a Factory produces.
 */
package com.briravio.portal.lookandfeel;

public interface Result {
}

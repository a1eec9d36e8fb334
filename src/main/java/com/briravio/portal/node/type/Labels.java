/*
 * Heading and identifier strings; Document inherits both through this interface.
 */
package com.briravio.portal.node.type;

public interface Labels {
	String getHeading();

	String getIdentifier();
}

/*
 * A Group that additionally reports a ratio as a float.
 */
package com.briravio.portal.node.type;

public interface Spacing extends Group {

	float getRatio();
}

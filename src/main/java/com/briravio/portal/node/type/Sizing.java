/*
 * Transform that also accepts a float ratio through setRatio.
 */
package com.briravio.portal.node.type;

public interface Sizing extends Transform {

	void setRatio(float scale);
}

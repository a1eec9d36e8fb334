/*
 * Callback that receives a float value together with the ShapeNode it concerns.
 */
package com.briravio.listener;

import com.briravio.portal.node.type.ShapeNode;

public interface ValueListener {
	public void update(ShapeNode node, float value);
}

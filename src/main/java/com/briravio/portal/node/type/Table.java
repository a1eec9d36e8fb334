/*
 * Kinds container that also hands out Frames by index.
 */
package com.briravio.portal.node.type;

public interface Table extends Kinds {

	Frame getFrame(int i);
}

/*
 * Read view of an SVG element: markup, tag name, child and sibling links, and x/y/z position.
 */
package com.briravio.android.gles;

public interface SvgNode
{
	String getSVGFromElement();
	
	String getTagName();
	SvgNode getFirstChild();
	SvgNode getNextSibling();
	
	float getX();
	float getY();
	float getZ();
}

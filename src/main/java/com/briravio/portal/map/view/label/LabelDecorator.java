package com.briravio.portal.map.view.label;

/**
 * Adds the label (the key of the drawn feature) to the SVG markup written for a feature.
 */
public interface LabelDecorator {

	/**
	 * Returns the markup of one drawn feature with its label added.
	 * 
	 * @param id the key of the feature
	 * @param index the index of the part within the feature
	 * @param markup the SVG markup of the part
	 */
	String decorate(String id, int index, String markup);

	/**
	 * Returns the opening tag of a group holding the parts of one feature, with its label added.
	 */
	String openGroup(String id, String openTag);

	/**
	 * Returns the closing tag of a group opened by openGroup.
	 */
	String closeGroup(String closeTag);
}

/*
 * A map layer whose text GenericLayerHandler uses as an item id. Its type strings are generated
 * once, when the class loads, by SequenceGenerator.
 */
package com.briravio.portal.map.layer;

import com.briravio.portal.ids.SequenceGenerator;

/**
 * The class TextLayer.
 */
public class TextLayer extends AbstractLayer {

	public static final String DEFAULT_LAYER_TYPE = SequenceGenerator.nextIdString();
	public static final String SECONDARY_LAYER_TYPE = SequenceGenerator.nextIdString();
	public static final String TERTIARY_LAYER_TYPE = SequenceGenerator.nextIdString();

	private String text;

	public TextLayer(String text) {
		super(null);
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/**
	 * Every instance reports the same generated DEFAULT_LAYER_TYPE value.
	 */
	public String getLayerType() {
		return DEFAULT_LAYER_TYPE;
	}
}

/*
 * Descriptor whose description is the text given at construction; describe returns that text
 * unchanged, null included.
 */
package com.briravio.portal.lookandfeel;

import com.briravio.portal.data.PortalSource;

public class NamedDescriptor extends Descriptor {
	protected String text;

	private String cache;

	public NamedDescriptor(final String aText, final PortalSource aScope) {
		super(aScope);
		this.text = "";
		this.cache = null;
		this.text = aText;
	}

	@Override
	public String describe() {
		return this.getText();
	}

	public String getText() {
		return this.text;
	}
}

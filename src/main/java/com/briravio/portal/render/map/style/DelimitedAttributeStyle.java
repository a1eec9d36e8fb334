package com.briravio.portal.render.map.style;

import com.briravio.portal.map.view.label.LabelDecorator;

/**
 * Label decorator that writes the key as an attribute, prefix + key + suffix, into the last start
 * tag of the markup (e.g. prefix "onclick='tt:" and suffix "'").
 */
public class DelimitedAttributeStyle implements LabelDecorator {

	private String prefix;

	private String suffix;

	public DelimitedAttributeStyle(String prefix, String suffix) {
		this.prefix = prefix;
		this.suffix = suffix;
	}

	public String decorate(String id, int index, String markup) {
		int start = markup.lastIndexOf('<');
		while (start >= 0 && markup.startsWith("</", start)) {
			start = markup.lastIndexOf('<', start - 1);
		}
		if (start < 0) {
			return markup;
		}
		int end = markup.indexOf('>', start);
		if (end < 0) {
			return markup;
		}
		if (markup.charAt(end - 1) == '/') {
			end--;
		}
		StringBuffer buffer = new StringBuffer(markup.length() + prefix.length() + suffix.length() + id.length() + 1);
		buffer.append(markup.substring(0, end));
		buffer.append(' ').append(prefix).append(id).append(suffix);
		buffer.append(markup.substring(end));
		return buffer.toString();
	}

	public String openGroup(String id, String openTag) {
		return decorate(id, 0, openTag);
	}

	public String closeGroup(String closeTag) {
		return closeTag;
	}
}

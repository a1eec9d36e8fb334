/*
 * Token that carries a map in a public field.
 */
package com.briravio.portal.lookandfeel;

import java.util.Map;

public class MapHolder implements Token {
	public Map map;

	protected MapHolder(final Map aMap) {
		this.map = null;
		this.map = aMap;
	}
}

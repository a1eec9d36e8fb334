/*
 * Pairs the value compared by matches with the user's properties.
 */
package com.briravio.portal.cache2;

import com.briravio.portal.store.StringStore;

public class CacheEntry {
	public StringStore properties;
	public String value;
}

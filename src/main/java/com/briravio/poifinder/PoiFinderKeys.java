/*
 * Holds shared keys for the push finder, its timeout, radius, source and criteria.
 */
package com.briravio.poifinder;

import com.briravio.portal.Key;

public interface PoiFinderKeys
{
	Key pushKey = new Key();
	
	Key	timeoutKey = new Key();
	
	Key radiusKey = new Key();
	
	Key sourceKey = new Key();
	
	Key criteriaKey = new Key();
}

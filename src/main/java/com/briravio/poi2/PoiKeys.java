package com.briravio.poi2;

import com.briravio.portal.Key;
import com.briravio.portal.ids.SequenceGenerator;

/**
* Use this interface to access poi specific shared data.
*/
public interface PoiKeys
{
	/**
	* Session store key of poi.
	*/
	String poiKey =	SequenceGenerator.nextIdString();
	
	/**
	 * Context key for the poi lookup; PoiFilterAction stores its filter under it.
	 */
	Key keyStore = new Key();
}

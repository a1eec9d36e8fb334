package com.briravio.poi2;

import java.util.Enumeration;

/**
 * PoiNumberServlet reads this from the portal context under PoiKeys.keyStore.
 */
public interface PoiLookup
{
	/**
	* Lists the poi numbers.
	*
	@return	an enumeration of the numbers.
	*/
	Enumeration listNumbers();
	
	/**
	* Find an info id by the given hash code reference.
	*
	@return	an info id as string, otherwise null.
	*/
	String findInfoId(String hashCode);
}

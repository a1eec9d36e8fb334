package com.briravio.poifinder;

import com.briravio.portal.data.source.local.index.IdFilter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This is a tailor specific filter for PoiFinder nodes.
 */

class PoiPushFilter implements IdFilter
{
	final AbstractPoiFinder owner;
	
	/** The ids accepted by this filter */
	Set allowedIds;
	
	/**
	* Creates a filter for the given finder that accepts the given ids.
	*/
	public PoiPushFilter(AbstractPoiFinder finder, List searchIds)
	{
		this.owner = finder;
		this.allowedIds = new HashSet();

		if (searchIds != null)
		{
			for (Iterator iter = searchIds.iterator(); iter.hasNext();)
			{
				allowedIds.add(iter.next());
			}
		}
	}

	@Override
	public boolean accepts(String id)
	{
		// Only the part after the first dash is compared, e.g. "poi-42" checks "42"; an id without
		// a dash is compared whole.
		return allowedIds.contains(id.substring(id.indexOf("-") + 1));
	}
}

package com.briravio.poi.filter.impl;

import com.briravio.poi.filter.PoiFilter;
import com.briravio.poi2.PoiLookup;
import com.briravio.portal.PortalContext;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.filter.Index;
import com.briravio.portal.filter.Query;
import com.briravio.portal.nodes.Container;
import com.briravio.portal.nodes.ItemIterator;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The POI numbers of the keypad page: a document whose id reads "&lt;category&gt;-&lt;number&gt;",
 * the number all digits, is found by that number. The documents are those of the portal's data
 * source at the time of the call, so sources registered after start-up count too.
 */
public class DefaultPoiFilter implements PoiFilter, PoiLookup
{
	private LocatorSource source;

	/**
	 * Accepts a portal that has a data source.
	 */
	@Override
	public boolean accepts(PortalContext context)
	{
		source = context.getLocatorSource();
		return source != null;
	}

	/**
	 * Number to document id, for the documents the source holds now; empty when it cannot be
	 * read.
	 */
	private Hashtable readNumbers()
	{
		Hashtable ids = new Hashtable();
		try
		{
			Query all = source.getConfig().getQuery();
			all.getFilter().search(Index.NODE_TYPE, true);
			Container found = source.query(all);
			for (ItemIterator iter = found.iterator(); iter.hasNext();)
			{
				String id = iter.nextItem().getName();
				String number = id.substring(id.indexOf("-") + 1);
				if (isNumber(number))
					ids.put(number, id);
			}
		}
		catch (QueryException e)
		{
			e.printStackTrace();
		}
		return ids;
	}

	private static boolean isNumber(String text)
	{
		if (text.length() == 0)
			return false;
		for (int i = 0; i < text.length(); i++)
		{
			if (!Character.isDigit(text.charAt(i)))
				return false;
		}
		return true;
	}

	@Override
	public Enumeration listNumbers()
	{
		return readNumbers().keys();
	}

	@Override
	public String findInfoId(String hashCode)
	{
		return (String) readNumbers().get(hashCode);
	}
}

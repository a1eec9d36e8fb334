package com.briravio.poifinder.source.dir;

import com.briravio.poifinder.PoiSearchFactory;
import com.briravio.portal.cache.CacheFactory;
import com.briravio.portal.cache.JarCacheBase;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.data.source.filter.simple.DataFilter;
import com.briravio.portal.data.source.filter.simple.FilteredDataSource;
import com.briravio.portal.data.source.local.index.IdFilter;

/**
 * Push POIs read from a push directory that holds a content cache (header and body jars)
 * rather than loose files.
 */
public class DirectorySource implements PoiSearchFactory
{
	/**
	 * Whether the directory holds a cache this source can read.
	 */
	public static boolean canHandle(String dir)
	{
		return CacheFactory.isCacheName(dir);
	}

	/**
	 * The cache in dataPath, limited to the ids the filter accepts when there is one.
	 */
	@Override
	public DataSource createFinder(String dataPath, Settings2 criteria, final IdFilter filter)
	{
		DataSource cache = new JarCacheBase(dataPath, criteria);
		if (filter == null)
			return cache;
		return new FilteredDataSource(cache, new DataFilter()
		{
			@Override
			public boolean accepts(int category)
			{
				return true;
			}

			@Override
			public boolean accepts(String id)
			{
				return filter.accepts(id);
			}
		});
	}
}

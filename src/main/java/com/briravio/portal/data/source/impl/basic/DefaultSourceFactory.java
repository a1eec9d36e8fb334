package com.briravio.portal.data.source.impl.basic;

import com.briravio.portal.cache.CacheFactory;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.ConfiguredSource;
import com.briravio.portal.data.source.Profile;
import com.briravio.portal.data.source.local.index.file.DataSourceImpl;

/**
 * Source factory for data kept as loose files (no cache jars): the source reads the directory
 * "&lt;data&gt;/&lt;profile&gt;/&lt;source&gt;".
 */
public class DefaultSourceFactory extends CacheFactory {

	@Override
	public ConfiguredSource create(String sourceName, String dataContext, String parserDirectory, Settings2 settings,
			Profile profile) {
		return new DataSourceImpl(buildPath(sourceName, dataContext, profile), settings, null);
	}
}

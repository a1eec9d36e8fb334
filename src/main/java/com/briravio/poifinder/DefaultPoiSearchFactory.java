/*
 * Builds the file-based data source that AbstractPoiFinder falls back to when it is given no
 * factory, from the data path, criteria and id filter.
 */
package com.briravio.poifinder;

import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.data.source.local.index.IdFilter;
import com.briravio.portal.data.source.local.index.file.DataSourceImpl;

class DefaultPoiSearchFactory implements PoiSearchFactory
{
	@Override
	public DataSource createFinder(String dataPath, Settings2 criteria, IdFilter filter)
	{
		return new DataSourceImpl(dataPath, criteria, filter);
	}
}

/*
 * Creates the data source that a poi finder searches, from a data path, criteria and an id filter,
 * which AbstractPoiFinder passes as null when no search ids are set.
 */
package com.briravio.poifinder;

import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.data.source.local.index.IdFilter;

/**
 * Poi push abstraction.
 */
public interface PoiSearchFactory
{
	public DataSource createFinder(String dataPath, Settings2 criteria, IdFilter filter);
}

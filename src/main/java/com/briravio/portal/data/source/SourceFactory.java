package com.briravio.portal.data.source;

import com.briravio.portal.data.settings.Settings2;

/**
 * Makes data sources.
 */
public interface SourceFactory {

	/**
	 * @param sourceName      Source name, a path segment under the data context.
	 * @param dataContext     Data directory.
	 * @param parserDirectory Parser directory.
	 * @param settings        Criteria, or null.
	 * @param profile         Profile, or null.
	 */
	ConfiguredSource create(String sourceName, String dataContext, String parserDirectory, Settings2 settings,
			Profile profile);
}

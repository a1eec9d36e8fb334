package com.briravio.portal.data.source;

import com.briravio.portal.data.source.filter.simple.DataFilter;
import com.briravio.portal.data.source.filter.simple.FilteredDataSource;

/**
 * A filtered view of a data source for one profile, usable wherever a LocatorSource is.
 */
public class FilteredLocatorSource extends FilteredDataSource implements LocatorSource {
	private Profile profile;

	/**
	 * @param source  Source.
	 * @param filter  Filter, or null to let everything through.
	 * @param profile Profile of the view.
	 */
	public FilteredLocatorSource(DataSource source, DataFilter filter, Profile profile) {
		super(source, filter);
		this.profile = profile;
	}
}

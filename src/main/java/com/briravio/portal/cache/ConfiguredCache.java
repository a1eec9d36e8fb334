package com.briravio.portal.cache;

import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.ConfiguredSource;
import com.briravio.portal.data.source.Profile;

/**
 * A locator cache bound to a profile.
 */
public class ConfiguredCache extends LocatorCache implements ConfiguredSource {
	private Profile variant;

	/**
	 * Creates instance.
	 * 
	 * @param source        Source.
	 * @param parserPath    Parser xml path.
	 * @param configuration User settings.
	 * @param foo           Profile.
	 */
	public ConfiguredCache(String source, String parserPath, Settings2 configuration, Profile foo) {
		super(source, parserPath, configuration);
		// The profile is only stored here, and it is set after all jar loading in the superclass
		// constructors has finished.
		variant = foo;
	}
}

/*
 * Creates a poi finder from config paths, criteria, a search factory, a polling interval, a
 * locator, a radius, a source name, a map, a start delay and a messenger.
 */
package com.briravio.poifinder;

import com.briravio.portal.ConfigPaths;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.launch.Messenger;
import com.briravio.portal.userlocator.UserLocator;

import java.util.Map;

public interface PoiFinderBuilder
{
	public PoiFinder newFinder(ConfigPaths conf, Settings2 criteria, PoiSearchFactory factory, int interval, UserLocator locator,
			   						  float radius,
									  String source,
									  Map megs,
									  int initialDelay,
									  Messenger messenger);
}

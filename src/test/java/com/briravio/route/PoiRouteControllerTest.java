package com.briravio.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briravio.application.exploralite.app.ExploraliteApp;
import com.briravio.logging.Logger;
import com.briravio.poifinder.PoiFinderKeys;
import com.briravio.poifinder.radius.RadiusProvider;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.PortalConfiguration;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.data.source.local.index.file.DataSourceImpl;
import com.briravio.portal.launch.Messenger;
import com.briravio.portal.userlocator.gps.DefaultGpsLocator;
import com.briravio.portal.userlocator.gps.file.FilePositionSourceFactory;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Route guidance on the sample content: the castle route (content/internal/FR/pois/i/3-chateau.xml)
 * loaded with guidance while the track content/gps/push.txt passes its first POI, the fountain.
 */
public class PoiRouteControllerTest {

	/** Keeps the pages the finder asks the player to show. */
	static class PageMessenger extends Messenger {
		final List urls = new ArrayList();

		PageMessenger() {
			super(0);
		}

		public boolean navigate(String url) {
			urls.add(url);
			return true;
		}
	}

	@Test
	public void guidedRoutePushesItsFirstPoiAndEndsThere() throws Exception {
		Logger.setCurrent(new Logger(false, 0, System.out));
		DefaultGpsLocator locator = new DefaultGpsLocator();
		locator.initialize(null, 0f, 0f, 10, new FilePositionSourceFactory().createSource("content/gps/push.txt"), 60000);
		PortalConfiguration context = new PortalConfiguration(locator, null);
		Map settings = new HashMap();
		// positions in degrees (no projection plugin): 0.0005 degree is about 50 m
		settings.put("maxDistanceToSnap", "0.0005");
		settings.put("searchIntervalForPushInMs", "200");
		context.init(settings, null, new FileInputStream("content/conf/LocalCriteria.xml"), "content/NC",
				"content/conf/ssklondike.properties");
		PageMessenger messenger = new PageMessenger();
		context.setAttribute(PortalKeys.MESSENGER, messenger);
		// the app's look and feel, without firstPoiIsNotRouteStart: the route starts at its first POI
		context.setAttribute(PortalKeys.resourcesKey, new ExploraliteApp());
		context.setAttribute(PoiFinderKeys.radiusKey, new RadiusProvider());
		ConfigPaths paths = new ConfigPaths();
		paths.init("", "ssklondike", new File("content").getAbsolutePath(), "fr");
		DataSourceImpl routes = new DataSourceImpl("content/internal/FR/pois",
				context.getLocatorSource().getConfig(), null);

		PoiRouteController controller = new PoiRouteController(context, null, paths, routes, Locale.FRENCH, null);
		controller.setGuidanceEnabled(true);
		controller.load(context, "3-chateau", false, true);
		assertTrue(controller.isRouteActive());
		long end = System.currentTimeMillis() + 20000;
		while (locator.getHistory(1).getPosition().getCenterX() < 2.7f && System.currentTimeMillis() < end)
			Thread.sleep(200);
		Thread.sleep(500);
		locator.stop();

		assertEquals(Arrays.asList(new String[] { "go?url=getInfoFoi&id=4-fontaine&pushed=true" }), messenger.urls);
		assertFalse(controller.isRouteActive());
	}
}

package com.briravio.poifinder.impl;

import static org.junit.Assert.assertEquals;

import com.briravio.logging.Logger;
import com.briravio.poifinder.PoiFinder;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.PortalThread;
import com.briravio.portal.data.dataset.criteria.DefaultCriteriaFactory;
import com.briravio.portal.data.features.ifoi.IfoiFactory;
import com.briravio.portal.launch.Messenger;
import com.briravio.portal.nodes.impl.DocumentLoader;
import com.briravio.portal.userlocator.gps.DefaultGpsLocator;
import com.briravio.portal.userlocator.gps.file.FilePositionSourceFactory;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The push finder over the sample push POIs (content/internal/pa, criteria
 * conf/PushLocalCriteria.xml), fed by the replayed track content/gps/push.txt, searching the
 * waypoints of a route as PoiRouteController gives them.
 */
public class DefaultPoiFinderBuilderTest {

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

	private PageMessenger messenger = new PageMessenger();

	/**
	 * Replays the track the given number of times (the file starts over at its end) with a
	 * finder searching the given waypoints; 0.0005 degree (about 50 m) around each POI, the
	 * track passes the fountain (2.6985 E) and stays 0.0019 degree from the tower and the chapel.
	 */
	private PoiFinder replay(String[] waypoints, int laps) throws Exception {
		Logger.setCurrent(new Logger(false, 0, System.out));
		new DefaultCriteriaFactory();
		new DocumentLoader();
		new IfoiFactory();
		ConfigPaths paths = new ConfigPaths();
		paths.init("", "ssklondike", new File("content").getAbsolutePath(), "fr");
		DefaultGpsLocator locator = new DefaultGpsLocator();
		locator.initialize(null, 0f, 0f, 10, new FilePositionSourceFactory().createSource("content/gps/push.txt"), 1000);
		PoiFinder finder = new DefaultPoiFinderBuilder().newFinder(paths, null, null, 200, locator, 0.0005f,
				"go?url=getInfoFoi&id=#ID", null, 0, messenger);
		finder.setSearchIds(Arrays.asList(waypoints));
		PortalThread thread = new PortalThread(finder, "POIFinder");
		thread.setDaemon(true);
		thread.start();
		long end = System.currentTimeMillis() + 20000 * laps;
		float last = 0f;
		while (laps > 0 && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			float x = locator.getHistory(1).getPosition().getCenterX();
			if (last < 2.7f && x >= 2.7f)
				laps--;
			last = x;
		}
		Thread.sleep(500);
		locator.stop();
		return finder;
	}

	@Test
	public void fountainOfTheRoutePassedTwiceIsPushedOnce() throws Exception {
		PoiFinder finder = replay(new String[] { "3-chateau", "4-fontaine", "4-tour", "4-chapelle" }, 2);

		assertEquals(Arrays.asList(new String[] { "go?url=getInfoFoi&id=4-fontaine&pushed=true" }), messenger.urls);
		assertEquals("4-fontaine", finder.getLastId());
	}

	@Test
	public void fountainOffTheRouteIsNotPushed() throws Exception {
		replay(new String[] { "3-chateau", "4-tour" }, 1);

		assertEquals(0, messenger.urls.size());
	}
}

package com.briravio.poifinder.impl;

import static org.junit.Assert.assertEquals;

import com.briravio.poifinder.PoiFinder;
import com.briravio.poifinder.PoiSearchFactory;
import com.briravio.logging.Logger;
import com.briravio.portal.ConfigPaths;
import com.briravio.portal.PortalThread;
import com.briravio.portal.data.dataset.criteria.DefaultCriteriaFactory;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.data.source.local.index.IdFilter;
import com.briravio.portal.filter.Query;
import com.briravio.portal.gml.geometry.Point;
import com.briravio.portal.launch.Messenger;
import com.briravio.portal.node.AbstractNodeContainer;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.ElementInfo;
import com.briravio.portal.node.Node;
import com.briravio.portal.node.NodeList;
import com.briravio.portal.node.type.Kind;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.nodes.Appender;
import com.briravio.portal.nodes.IndexedContainer;
import com.briravio.portal.userlocator.gps.DefaultGpsLocator;
import com.briravio.portal.userlocator.gps.file.FilePositionSourceFactory;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The push finder fed by the replayed track content/gps/push.txt, over the two push POIs of
 * content/internal/pa (the fountain, which the track passes, and the tower).
 */
public class DefaultPoiFinderBuilderTest {

	/** A push POI as the source gives it: header and document at once. */
	static class Poi extends AbstractNodeContainer implements DocumentInfo {
		final String name;
		final Point point = new Point();

		Poi(String name, float x, float y) {
			this.name = name;
			point.setPosition(x, y, Float.NaN);
		}

		public String getName() { return name; }
		public int getCount() { return 4; }
		public boolean isEnabled() { return true; }
		public boolean isVisible() { return true; }
		public Metrics getStyle() { return point.getMetrics(); }
		public String getDescription() { return name; }
		public DocumentInfo getRoot() { return this; }
		public Kind getMetrics() { return point; }
		public String getTitle() { return name; }
		public int getDepth() { return 4; }
		public int getFlags() { return 0; }
		public NodeList getList(int selector) { return null; }
		public NodeList getNodeList(int selector) { return null; }
		public Node getNodeChild(int index) { return null; }
		public ElementInfo getFrame(int index) { return null; }
		public int getSize() { return 0; }
		public boolean isValid() { return true; }
		public String getHeading() { return name; }
		public String getIdentifier() { return name; }
	}

	/** The push source: the POIs its filter accepts. */
	static class PushSource implements PoiSearchFactory, DataSource {
		final Poi[] pois = { new Poi("4-fontaine", 2.6985f, 48.405f), new Poi("4-tour", 2.7012f, 48.4068f) };
		Settings2 criteria;
		String path;

		public DataSource createFinder(String dataPath, Settings2 criteria, IdFilter filter) {
			this.path = dataPath;
			this.criteria = criteria;
			return this;
		}

		public Settings2 getConfig() { return criteria; }

		public DocumentInfo getItem(String name) throws QueryException { return readEntry(name).getRoot(); }

		public IndexedContainer query(Query query) {
			IndexedContainer found = query.getSortKey();
			Appender row = found.indexed().createRow(4).asAppender();
			for (int i = 0; i < pois.length; i++)
				row.append(pois[i]);
			return found;
		}

		public Document readEntry(String name) throws QueryException {
			for (int i = 0; i < pois.length; i++)
				if (pois[i].name.equals(name))
					return pois[i];
			throw new QueryException(2);
		}
	}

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
	public void trackPassingTheFountainTwicePushesItOnce() throws Exception {
		Logger.setCurrent(new Logger(false, 0, System.out));
		new DefaultCriteriaFactory();
		ConfigPaths paths = new ConfigPaths();
		paths.init("", "ssklondike", new File("content").getAbsolutePath(), "fr");
		DefaultGpsLocator locator = new DefaultGpsLocator();
		// at the end of the file the track is replayed, so the user passes the fountain twice
		locator.initialize(null, 0f, 0f, 10, new FilePositionSourceFactory().createSource("content/gps/push.txt"), 1000);
		PushSource source = new PushSource();
		PageMessenger messenger = new PageMessenger();
		// 0.0005 degree (about 50 m) around each POI; the track passes the fountain (2.6985 E)
		// and stays 0.0019 degree from the tower
		PoiFinder finder = new DefaultPoiFinderBuilder().newFinder(paths, null, source, 200, locator, 0.0005f,
				"go?url=getInfoFoi&id=#ID", null, 0, messenger);
		finder.setSearchIds(null);
		PortalThread thread = new PortalThread(finder, "POIFinder");
		thread.setDaemon(true);
		thread.start();
		long end = System.currentTimeMillis() + 40000;
		int laps = 0;
		float last = 0f;
		while (laps < 2 && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			float x = locator.getHistory(1).getPosition().getCenterX();
			if (last < 2.7f && x >= 2.7f)
				laps++;
			last = x;
		}
		Thread.sleep(500);
		locator.stop();

		// the criteria of the pushed POIs come from conf/PushLocalCriteria.xml
		assertEquals(new File("content/internal/pa").getAbsolutePath(), source.path);
		assertEquals(4, source.criteria.getLayouts(0)[0].getId());
		List expected = new ArrayList();
		expected.add("go?url=getInfoFoi&id=4-fontaine&pushed=true");
		assertEquals(expected, messenger.urls);
		assertEquals("4-fontaine", finder.getLastId());
	}
}

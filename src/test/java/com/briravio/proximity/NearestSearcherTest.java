package com.briravio.proximity;

import static org.junit.Assert.assertEquals;

import com.briravio.portal.gml.geometry.Point;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.type.Metrics;
import com.briravio.portal.nodes.ListContainer;
import com.briravio.portal.userlocator.gps.DefaultGpsLocator;

import org.junit.Test;

/**
 * The around-me search over the sample POIs (positions of content/internal/FR/pois/h).
 */
public class NearestSearcherTest {

	/** A POI header placed at a GML point. */
	private static DocumentInfo poi(final String name, float x, float y) {
		final Point point = new Point();
		point.setPosition(x, y, Float.NaN);
		return new DocumentInfo() {
			public String getName() {
				return name;
			}

			public int getCount() {
				return 4;
			}

			public boolean isEnabled() {
				return true;
			}

			public boolean isVisible() {
				return true;
			}

			public Metrics getStyle() {
				return point.getMetrics();
			}

			public String getDescription() {
				return name;
			}
		};
	}

	@Test
	public void poisInTheRadiusComeNearestFirst() {
		ListContainer pois = new ListContainer();
		pois.add(poi("4-fontaine", 2.6985f, 48.405f));
		pois.add(poi("4-tour", 2.7012f, 48.4068f));
		pois.add(poi("4-chapelle", 2.704f, 48.4031f));
		// no position source: the user stays at the initial centre, near the chapel
		DefaultGpsLocator user = new DefaultGpsLocator();
		user.initialize(null, 2.703f, 48.404f, 1, null, 0);

		// chapel 0.0013, tower 0.0033, fountain 0.0046 degree away
		ResultList found = new NearestSearcher(user, null, null).nearest(pois, 0.004f, 10, false);

		assertEquals(2, found.size());
		assertEquals("4-chapelle", found.getItem(0).getName());
		assertEquals("4-tour", found.getItem(1).getName());
	}
}

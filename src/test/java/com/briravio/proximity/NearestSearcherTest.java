package com.briravio.proximity;

import static org.junit.Assert.assertEquals;

import com.briravio.portal.data.dataset.criteria.DefaultCriteriaFactory;
import com.briravio.portal.data.features.ifoi.IfoiFactory;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.local.index.file.DataSourceImpl;
import com.briravio.portal.filter.Index;
import com.briravio.portal.filter.Query;
import com.briravio.portal.nodes.impl.DocumentLoader;
import com.briravio.portal.userlocator.gps.DefaultGpsLocator;

import org.junit.Test;

/**
 * The around-me search over the sample POIs (content/internal/FR/pois).
 */
public class NearestSearcherTest {

	@Test
	public void poisInTheRadiusComeNearestFirst() throws Exception {
		Settings2 criteria = new DefaultCriteriaFactory().load("content/conf/LocalCriteria.xml");
		new DocumentLoader();
		new IfoiFactory();
		DataSourceImpl pois = new DataSourceImpl("content/internal/FR/pois", criteria, null);
		Query all = criteria.getQuery();
		all.getFilter().search(Index.NODE_TYPE, true);
		// no position source: the user stays at the initial centre, near the chapel
		DefaultGpsLocator user = new DefaultGpsLocator();
		user.initialize(null, 2.703f, 48.404f, 1, null, 0);

		// chapel 0.0013, castle route (centre of its line) 0.002, tower 0.0033 degree away; the
		// fountain and gardens route share one point 0.0046 away; documents without position are left out
		ResultList found = new NearestSearcher(user, null, pois).nearest(pois.query(all), 0.004f, 10, false);

		assertEquals(3, found.size());
		assertEquals("4-chapelle", found.getItem(0).getName());
		assertEquals("3-chateau", found.getItem(1).getName());
		assertEquals("4-tour", found.getItem(2).getName());
	}
}

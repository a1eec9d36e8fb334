package com.briravio.poi.filter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briravio.portal.PortalConfiguration;
import com.briravio.portal.data.catalog.Catalog;
import com.briravio.portal.data.source.local.index.file.DataSourceImpl;

import org.junit.Test;

import java.io.FileInputStream;
import java.util.Collections;
import java.util.HashMap;

/**
 * The keypad's POI numbers over the sample POIs, whose only numbered one is the well, 4-12.
 */
public class DefaultPoiFilterTest {

	@Test
	public void numberedPoiIsFoundByItsNumber() throws Exception {
		PortalConfiguration context = new PortalConfiguration();
		context.init(new HashMap(), null, new FileInputStream("content/conf/LocalCriteria.xml"), "content/NC",
				"content/conf/ssklondike.properties");
		DefaultPoiFilter filter = new DefaultPoiFilter();
		assertTrue(filter.accepts(context));
		// the POI source is registered after start-up, as PoiLoader does
		Catalog data = (Catalog) context.getLocatorSource();
		data.add(new DataSourceImpl("content/internal/FR/pois", data.getConfig(), null));

		assertEquals(Collections.singletonList("12"), Collections.list(filter.listNumbers()));
		assertEquals("4-12", filter.findInfoId("12"));
		assertNull(filter.findInfoId("07"));
	}
}

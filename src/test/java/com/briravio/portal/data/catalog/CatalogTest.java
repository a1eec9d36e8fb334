package com.briravio.portal.data.catalog;

import static org.junit.Assert.assertEquals;

import com.briravio.portal.cache.LocatorCache;
import com.briravio.portal.data.dataset.criteria.DefaultCriteriaFactory;
import com.briravio.portal.data.features.ifoi.IfoiFactory;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.ConfiguredSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.data.source.RequestLanguage;
import com.briravio.portal.data.source.impl.basic.DefaultSourceFactory;
import com.briravio.portal.filter.IntValueFilter;
import com.briravio.portal.filter.Query;
import com.briravio.portal.nodes.ItemIterator;
import com.briravio.portal.nodes.impl.DocumentLoader;

import java.util.Collections;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The portal's data source over the sample criteria, with a registered source.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

	@Test
	public void sampleSourceGivesADocumentByIdAndTheDocumentsOfACategory() throws Exception {
		Settings2 criteria = new DefaultCriteriaFactory().load("content/conf/LocalCriteria.xml");
		new DocumentLoader();
		new IfoiFactory();
		ConfiguredSource pois = new DefaultSourceFactory().create("pois", "content/internal", "content/conf", criteria,
				new RequestLanguage("FR"));
		assertEquals("4-fontaine", pois.readEntry("4-fontaine").getTitle());
		Query category = criteria.getQuery();
		category.getFilter().search(new IntValueFilter(4), true);
		Vector names = new Vector();
		for (ItemIterator it = pois.query(category).iterator(); it.hasNext();) {
			names.addElement(it.nextItem().getName());
		}
		Collections.sort(names);
		assertEquals("[4-12, 4-chapelle, 4-fontaine, 4-remparts, 4-tour, 4-vallee]", names.toString());
	}

	@Test
	public void unknownIdRaisesQueryException() throws Exception {
		Settings2 criteria = new DefaultCriteriaFactory().load("content/conf/LocalCriteria.xml");
		Catalog catalog = new Catalog(criteria);
		catalog.add(new LocatorCache("content/internal/FR/pois", "content/conf", criteria));
		try {
			catalog.readEntry("4-inconnu");
		} catch (QueryException e) {
			return;
		}
		throw new AssertionError("no QueryException");
	}
}

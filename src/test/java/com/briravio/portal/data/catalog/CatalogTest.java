package com.briravio.portal.data.catalog;

import com.briravio.portal.cache.LocatorCache;
import com.briravio.portal.data.dataset.criteria.DefaultCriteriaFactory;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.QueryException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The portal's data source over the sample criteria, with a registered source.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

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

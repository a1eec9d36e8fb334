package com.briravio.portal.data.dataset.criteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.data.settings.IdFilter;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.settings.SettingsLoader;
import com.briravio.portal.data.settings.SettingsManager;
import com.briravio.portal.data.source.QueryException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sample criteria file (content/conf/LocalCriteria.xml) read by the portal's criteria factory.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultCriteriaFactoryTest {
	private Settings2 criteria;

	@Before
	public void load() throws Exception {
		new DefaultCriteriaFactory();
		criteria = SettingsLoader.getInstance().load("content/conf/LocalCriteria.xml");
	}

	@Test
	public void homeDocumentGivesItsCategoryLayoutSlotAndLinkCell() throws QueryException {
		Layout home = criteria.findLayout("10-homepage");
		assertEquals(10, home.getId());
		assertEquals(30, home.getChildIds()[0]);
		assertEquals(1, home.getCell(home.getChildIds()[0], 1).getNodeId());
		assertEquals(11, criteria.getLayout(3).getCell(39, 1).getNodeId());
		assertEquals(3, criteria.getLayout(200).getTypes()[0]);
	}

	@Test(expected = QueryException.class)
	public void unknownCategoryRaisesQueryException() throws QueryException {
		criteria.findLayout("99-inconnu");
	}

	@Test
	public void subCategoriesBelongToTheirParentAndRootListsTopCategoriesOnly() {
		assertTrue(criteria.isInCategory(3, 200));
		assertFalse(criteria.isInCategory(3, 4));
		Layout[] top = criteria.getLayouts(criteria.getRoot());
		for (int i = 0; i < top.length; i++) {
			assertFalse(top[i].getId() == 200);
		}
		assertEquals(12, top.length);
	}

	@Test
	public void filteredViewKeepsOnlyAcceptedLibraries() {
		Settings2 pois = SettingsManager.getInstance().createFiltered(criteria, new IdFilter() {
			@Override
			public boolean accept(int id) {
				return id == 4;
			}
		}, 1);
		assertNotNull(pois.getLibrary(4));
		assertNull(pois.getLibrary(3));
		assertNull(criteria.getLibrary(criteria.getRoot()));
	}
}

package com.briravio.portal.elements;

import static org.junit.Assert.assertEquals;

import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.filter.IntArrayFilter;
import com.briravio.portal.filter.IntArrayMatchFilter;
import com.briravio.portal.filter.IntValueFilter;
import org.junit.Test;

/**
 * Which categories a search selects, by the int filters of portal.filter.
 */
public class ElementCollectionSearchTest {

	private final ElementCollection query = new ElementCollection(new Layout[] {
			new Layout(3, 1, null, null), new Layout(5, 1, null, null), new Layout(7, 1, null, null) });

	@Test
	public void idFiltersSelectTheirCategoriesAndLaterSearchesAdd() {
		query.search(new IntArrayMatchFilter(new int[] { 7, 3, 9 }), true);
		assertEquals(2, query.getLimit());
		query.search(new IntValueFilter(5), false);
		assertEquals(3, query.getLimit());
		// the ids to avoid (catIdsToAvoidInAroundMe); none without the setting
		query.search(new IntArrayFilter(new int[] { 5 }), true);
		assertEquals(2, query.getLimit());
		query.search(new IntArrayFilter(null), true);
		assertEquals(3, query.getLimit());
	}
}

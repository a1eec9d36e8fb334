package com.briravio.portal.data.settings;

import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.data.layout.LayoutSettings;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.elements.ElementCollection;
import com.briravio.portal.filter.Query;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The criteria model loaded from a criteria file: the category tree (a root id and one layout per
 * category), the categories that hold documents ("libraries") and queries over them. A filtered
 * view (SettingsManager.createFiltered) shares the layouts and keeps only the libraries its
 * filter accepts.
 */
public class Settings2 implements LayoutSettings {

	private int id;
	private int root;
	private Layout[] layouts;
	private Map byId = new HashMap();
	private IdFilter filter;

	/**
	 * @param id      Identifier given by the loader.
	 * @param root    Id of the root category.
	 * @param layouts Layouts of all categories.
	 */
	public Settings2(int id, int root, Layout[] layouts) {
		this.id = id;
		this.root = root;
		this.layouts = layouts;
		for (int i = 0; i < layouts.length; i++) {
			byId.put(Integer.valueOf(layouts[i].getId()), layouts[i]);
		}
	}

	/**
	 * Filtered view of base: same layouts, libraries limited to the ids filter accepts.
	 */
	Settings2(Settings2 base, IdFilter filter, int id) {
		this(id, base.root, base.layouts);
		this.filter = filter;
	}

	/**
	 * @return Id of the root category, to pass to getLayouts.
	 */
	public int getRoot() {
		return root;
	}

	/**
	 * @param parent Category id.
	 * @return Layouts of the direct sub-categories of parent, in file order.
	 */
	public Layout[] getLayouts(int parent) {
		Vector found = new Vector();
		for (int i = 0; i < layouts.length; i++) {
			if (layouts[i].getParentId() == parent && layouts[i].getId() != parent) {
				found.addElement(layouts[i]);
			}
		}
		Layout[] result = new Layout[found.size()];
		found.copyInto(result);
		return result;
	}

	@Override
	public Layout getLayout(int id) {
		return (Layout) byId.get(Integer.valueOf(id));
	}

	/**
	 * @param name Document id "&lt;category&gt;-&lt;name&gt;", or a bare category id.
	 * @return The layout of the category the id names.
	 * @throws QueryException Code 2 when no such category is configured.
	 */
	public Layout findLayout(String name) throws QueryException {
		int dash = name.indexOf('-');
		Layout layout = null;
		try {
			layout = getLayout(Integer.parseInt(dash == -1 ? name : name.substring(0, dash)));
		} catch (NumberFormatException e) {
			// not a category id
		}
		if (layout == null)
			throw new QueryException(2);
		return layout;
	}

	/**
	 * @param category Category id.
	 * @param id       Category id to test.
	 * @return If id is category or one of its sub-categories, at any depth.
	 */
	public boolean isInCategory(int category, int id) {
		Layout current = getLayout(id);
		// Each step climbs one level; the count bounds the walk should the file hold a cycle.
		for (int steps = 0; current != null && steps <= layouts.length; steps++) {
			if (current.getId() == category) {
				return true;
			}
			if (current.getId() == root) {
				break;
			}
			current = getLayout(current.getParentId());
		}
		return false;
	}

	/**
	 * @param index Category id.
	 * @return The category's layout when this criteria view holds documents of that category,
	 *         else null.
	 */
	public Object getLibrary(int index) {
		Layout layout = getLayout(index);
		if (layout == null || index == root) {
			return null;
		}
		if (filter != null && !filter.accept(index)) {
			return null;
		}
		return layout;
	}

	/**
	 * @return A new query over every category; narrow it through getFilter() before running it.
	 */
	public Query getQuery() {
		return new ElementCollection(layouts);
	}
}

package com.briravio.portal.cache;

import com.briravio.portal.core.error.CoreException;
import com.briravio.portal.filter.Cursor;
import com.briravio.portal.filter.Query;
import com.briravio.portal.filter.QueryPredicate;
import com.briravio.portal.filter.Region;
import com.briravio.portal.filter.RegionIterator;
import com.briravio.portal.filter.RowPredicate;
import com.briravio.portal.node.ContentLoader;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.DocumentLoader;
import com.briravio.portal.nodes.Appender;
import com.briravio.portal.nodes.IndexedContainer;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.settings.SettingsLoader;
import com.briravio.portal.data.source.DataSource;
import com.briravio.portal.data.source.QueryException;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipFile;
import settings.SlotTable;

/**
 * Data source backed by one jar. Document headers live under "headers/<index>/" and bodies under
 * "ifois/". Header infos are held in memory per index, while bodies are read from the jar on every
 * row predicate test.
 */
public class JarCache implements DataSource {
	private JarFile jarFile;
	protected String prefix;
	protected String headerPrefix;
	private String propsPrefix;

	/**
	 * Storage for maps ( instances of Map ), one per configured index.
	 */
	protected SlotTable mapStore = new SlotTable();

	/** Indices in mapStore that contain a map. */
	protected int[] loadedIds;

	/** Configuration or null. */
	protected Settings2 config;

	/**
	 * Creates JarCache instance.
	 * 
	 * @param path Cache pathname, without the .cam or .jar extension.
	 * @param config Settings or null.
	 */
	public JarCache(String path, Settings2 config) {
		// Fields start empty, so an I/O failure in openJar leaves a cache with no maps: queries
		// add nothing and getItem throws.
		loadedIds = new int[0];
		this.config = null;
		jarFile = null;
		prefix = null;
		headerPrefix = null;
		propsPrefix = null;
		openJar(path, config);
	}

	/**
	 * Creates and registers an empty map only when the settings list that library. Otherwise it
	 * returns null and registers nothing, including when there are no settings. loadedIds grows by
	 * one and keeps registration order, which is the order getItem's fallback scan follows.
	 */
	private Map loadMap(int index) {
		HashMap map = null;
		if (config != null && config.getLibrary(index) != null) {
			map = new HashMap();
			mapStore.put(index, map);
			int[] loaded = new int[loadedIds.length + 1];
			if (loadedIds.length > 0)
				System.arraycopy(loadedIds, 0, loaded, 0, loadedIds.length);
			loaded[loadedIds.length] = index;
			loadedIds = loaded;
		}
		return map;
	}

	/**
	 * Fills unsorted destination with all document infos of a map.
	 * 
	 * @param r Destination.
	 * @param a Key describing position in query.
	 * @param map Map
	 */
	private void fillAll(IndexedContainer r, int a, Map map) {
		// The appender is taken before the first document is seen, but query never calls this for
		// an empty map.
		Appender d = r.indexed().createRow(a).asAppender();
		for (Enumeration<?> enu = Collections.enumeration(map.values()); enu.hasMoreElements();) {
			DocumentInfo o = (DocumentInfo) enu.nextElement();
			d.append(o);
		}
	}

	/**
	 * Fills unsorted destination with matching nodes
	 * 
	 * @param r Destination.
	 * @param a Key describing position in query.
	 * @param map Map
	 * @param p Row predicate.
	 * @throws QueryException Failure.
	 */
	private void fillMatching(IndexedContainer r, int a, Map map, RowPredicate p) throws QueryException {
		Appender d = null;
		for (Enumeration<?> enu = Collections.enumeration(map.values()); enu.hasMoreElements();) {
			DocumentInfo o = (DocumentInfo) enu.nextElement();
			// Each candidate's full document is loaded from the jar just to test the predicate.
			if (p.test(readEntry(o.getName()))) {
				if (d == null)
					d = r.indexed().createRow(a).asAppender();
				d.append(o);
			}
		}
	}

	/**
	 * Fills unsorted destination with all matching nodes
	 * 
	 * @param r Destination.
	 * @param f MatchFilter
	 * @param a Key describing position in query.
	 * @param map Map
	 */
	private void fillFiltered(IndexedContainer r, MatchFilter f, int a, Map map) {
		Appender d = null;
		for (Enumeration<?> enu = Collections.enumeration(map.values()); enu.hasMoreElements();) {
			DocumentInfo o = (DocumentInfo) enu.nextElement();
			// Only enabled documents are subject to the filter; disabled ones are always kept.
			if (o.isEnabled() && !f.accepts(o.getStyle()))
				continue;
			if (d == null)
				d = r.indexed().createRow(a).asAppender();
			d.append(o);
		}
	}

	/**
	 * Fills unsorted destination with matching nodes
	 * 
	 * @param r        Destination.
	 * @param f        MatchFilter
	 * @param a        Key describing position in query.
	 * @param map      Map
	 * @param p        Row predicate.
	 * @throws QueryException Failure.
	 */
	private void fillFilteredMatching(IndexedContainer r, MatchFilter f, int a, Map map, RowPredicate p) throws QueryException {
		Appender d = null;
		for (Enumeration<?> enu = Collections.enumeration(map.values()); enu.hasMoreElements();) {
			DocumentInfo o = (DocumentInfo) enu.nextElement();
			// The filter runs first, so rejected documents are never read from the jar.
			if ((o.isEnabled() && !f.accepts(o.getStyle()))) continue;
			if (p.test(readEntry(o.getName()))) {
				if (d == null)
					d = r.indexed().createRow(a).asAppender();
				d.append(o);
			}
		}
	}

	/**
	 * Fills unsorted destination with all matching rows.
	 * 
	 * @param r        Destination.
	 * @param w        MatchFilter or null.
	 * @param cur      Cursor
	 * @param a        Key describing position in query.
	 * @param map      Map
	 * @throws QueryException Failure.
	 */
	private void fillByCriteria(IndexedContainer r, MatchFilter w, Cursor cur, int a, Map map) throws QueryException {
		RowPredicate p = cur.getNode();
		if (p == null)
			fillFiltered(r, w, a, map);
		else
			fillFilteredMatching(r, w, a, map, p);
	}

	/**
	 * Fills unsorted destination with nodes that match criterion.
	 * 
	 * @param r        Destination.
	 * @param p        Query predicate.
	 * @param w        MatchFilter
	 * @param cur      Cursor
	 * @param a        Key describing position in query.
	 * @param map      Map
	 * @throws QueryException Failure.
	 */
	private void fillByCriterion(IndexedContainer r, QueryPredicate p, MatchFilter w, Cursor cur, int a, Map map) throws QueryException {
		Appender d = null;
		RowPredicate rp = cur.getNode();
		for (Enumeration<?> enu = Collections.enumeration(map.values()); enu.hasMoreElements();) {
			DocumentInfo o = (DocumentInfo) enu.nextElement();
			// Cheapest checks come first: the header predicate, then the region filter, and only
			// then loading the document for the row predicate.
			if (p.test(o)) {
				// w may be null here, and then no region filtering applies.
				if (w != null && o.isEnabled() && !w.accepts(o.getStyle()))
					continue;
				if (rp == null || rp.test(readEntry(o.getName()))) {
					if (d == null)
						d = r.indexed().createRow(a).asAppender();
					d.append(o);
				}
			}
		}
	}

	/**
	 * Fills unsorted destination with all rows described by cursor.
	 * 
	 * @param r        Destination.
	 * @param cur      Cursor
	 * @param a        Key describing position in query.
	 * @param map      Map
	 * @throws QueryException Failure.
	 */
	private void fillByExtent(IndexedContainer r, Cursor cur, int a, Map map) throws QueryException {
		RowPredicate p = cur.getNode();
		if (p == null)
			fillAll(r, a, map);
		else
			fillMatching(r, a, map, p);
	}

	/**
	 * Tells if a .cam or .jar file named after path exists.
	 * 
	 * @param path Cache pathname, without extension.
	 * @return If given path names a cache.
	 */
	public static boolean hasCache(String path) {
		File directory = new File(path);
		// Example: "data/lib" checks "data/lib.cam", then "data/lib.jar". A bare name has no
		// parent and resolves against the working directory.
		File target = new File(directory.getParentFile(), directory.getName() + ".cam");
		if (!target.exists())
			target = new File(directory.getParentFile(), directory.getName() + ".jar");
		return target.exists();
	}

	/**
	 * Returns path in jar for a file.
	 * 
	 * @param filename Filename, without path.
	 * @return Full path to file within jar.
	 */
	private final String entryPath(String filename) {
		// Example: "12-abc" gives "ifois/12-abc.xml".
		return new StringBuilder(String.valueOf(prefix)).append(filename).append(".xml").toString();
	}

	/**
	 * Returns configuration.
	 * 
	 * @return Configuration or null.
	 */
	@Override
	public Settings2 getConfig() {
		return config;
	}

	/**
	 * Gets an iten corresponding to given name.
	 * 
	 * @param name Name.
	 * @return Matching item.
	 * @throws QueryException If no item has that name.
	 */
	@Override
	public DocumentInfo getItem(String name) throws QueryException {
		DocumentInfo ret;
		// A name that starts with an index and '-', such as "12-abc", is first looked up directly
		// in the map for index 12. A non-numeric or overflowing prefix, or a miss, falls through
		// to scanning every loaded map.
		int i = name.indexOf("-");
		if (i != -1) {
			try {
				int index = Integer.valueOf(name.substring(0, i));
				Map anyMap = (Map) mapStore.get(index);
				if (anyMap != null) {
					ret = (DocumentInfo) anyMap.get(name);
					if (ret != null)
						return ret;
				}
			} catch (NumberFormatException e) {
				// not a valid name
			}

		}
		// Every id in loadedIds has a map, since loadMap adds the id only after storing one.
		for (int j = 0; j < loadedIds.length; j++) {
			int index = loadedIds[j];
			Map anyMap = (Map) mapStore.get(index);
			ret = (DocumentInfo) anyMap.get(name);
			if (ret != null)
				return ret;
		}
		// Reached when no loaded map holds the name.
		throw new QueryException(2);
	}

	/**
	 * Executes a query.
	 * 
	 * @param query Query.
	 * @return An unsorted container du document infos.
	 * @throws QueryException Query failed.
	 */
	@Override
	public IndexedContainer query(Query query) throws QueryException {
		// The destination comes from the query and is filled in place; documents are appended per
		// index, unsorted.
		IndexedContainer r = query.getSortKey();
		QueryPredicate p = query.getQueryPredicate();
		Region region = query.getRegion();
		MatchFilter matchFilter = null;
		// Only kinds 0, 1 and 2 yield a filter; any other kind leaves the region without effect.
		if (region != null) {
			if (region.getKind() == 0)
				matchFilter = new AttributeFilter(region);
			else if (region.getKind() == 2) {
				matchFilter = new RangeFilter(region);
			} else if (region.getKind() == 1) {
				matchFilter = new TagFilter(region);
			}
		}

		for (RegionIterator a = query.getIterator(); a.hasNext();) {
			Cursor cur = a.getCursor();
			// The cursor count serves both as the map index and as the destination slot.
			int index = cur.getCount();
			Map anyMap = (Map) mapStore.get(index);
			if (anyMap == null || anyMap.size() == 0) // no map, or map for empty library
				continue;
			// There are three paths: no predicate and no filter, filter only, and query predicate
			// with an optional filter.
			if (p == null && matchFilter == null)
				fillByExtent(r, cur, index, anyMap);
			else if (p == null)
				fillByCriteria(r, matchFilter, cur, index, anyMap);
			else
				fillByCriterion(r, p, matchFilter, cur, index, anyMap);
		}
		return r;
	}

	/**
	 * Opens the jar named after path with a .cam (or else .jar) extension and
	 * loads its configuration and headers.
	 * 
	 * @param path Cache pathname, without extension.
	 * @param c    Configuration or null.
	 */
	protected void openJar(String path, Settings2 c) {
		File target = new File(path);
		try {
			// ".cam" wins when both files exist.
			File cacheFile = new File(target.getParentFile(), target.getName() + ".cam");
			if (!cacheFile.exists())
				cacheFile = new File(target.getParentFile(), target.getName() + ".jar");
			// Opened read-only, without signature verification.
			jarFile = new JarFile(cacheFile, false, ZipFile.OPEN_READ);
			// The configuration step must come first: it sets the entry prefixes and creates the
			// maps that loadHeaders fills.
			loadConfig(path, c);
			loadHeaders();
		} catch (IOException e) {
			// disabled.
		}
	}

	/**
	 * Sets entry prefixes, reads the configuration from the jar when none is
	 * given and registers a map for each configured index found under the
	 * headers.
	 * 
	 * @param path Cache pathname.
	 * @param c    Configuration or null.
	 */
	protected void loadConfig(String path, Settings2 c) {
		// Prefixes are set before any entry is read; entryPath and loadHeaders depend on them.
		prefix = "ifois/";
		headerPrefix = "headers/";
		propsPrefix = "props/";
		config = c;
		if (config == null) {
			// Settings passed in take precedence. The jar's own "ifois/LocalCriteria.xml" is read
			// only when none were given, and a load failure leaves config null.
			String configPath = new StringBuilder(String.valueOf(prefix)).append("LocalCriteria.xml").toString();
			try {
				JarEntry configEntry = jarFile.getJarEntry(configPath);
				if (configEntry != null)
					config = SettingsLoader.getInstance().load(jarFile.getInputStream(configEntry), configPath.hashCode());
			} catch (CoreException ex) {
				// loading failure
				ex.printStackTrace();
			} catch (IOException e) {
				// no config file
			}
		}

		for (Enumeration<JarEntry> enu = jarFile.entries(); enu.hasMoreElements();) {
			JarEntry e = enu.nextElement();
			if (e.getName().startsWith(headerPrefix)) {
				String rest = e.getName().substring(headerPrefix.length());
				// Example: "headers/12/a.xml" yields folder "12", which is index 12. Entries
				// directly under "headers/" or in a folder without a name are skipped.
				int i = rest.indexOf("/");
				if (i > 0) {
					String folder = rest.substring(0, i);
					boolean digits = true;
					for (int j = 0; j < folder.length(); j++) {
						if (!Character.isDigit(folder.charAt(j))) {
							digits = false;
							break;
						}
					}
					if (digits) {
						int index = Integer.valueOf(folder);
						// not in settings, or already registered
						if (config != null && config.getLibrary(index) == null || mapStore.get(index) != null)
							continue;
						loadMap(index);
					}
				}
			}
		}
	}

	/**
	 * Loads the document infos of the header entries into their maps.
	 */
	protected void loadHeaders() {
		for (Enumeration<JarEntry> enu = jarFile.entries(); enu.hasMoreElements();) {
			JarEntry e = enu.nextElement();
			// Only non-directory .xml entries under the header prefix are parsed, and each info is
			// keyed by its own name.
			if (!e.isDirectory() && e.getName().startsWith(headerPrefix) && e.getName().endsWith(".xml")) {
				String rest = e.getName().substring(headerPrefix.length());
				int slash = rest.indexOf("/");
				if (slash == -1)
					continue;
				int index;
				try {
					index = Integer.valueOf(rest.substring(0, slash));
				} catch (NumberFormatException ex) {
					continue;
				}
				Map map = (Map) mapStore.get(index);
				if (map == null)
					continue;
				try {
					DocumentInfo nodeInfo = ContentLoader.getCurrent().load(jarFile.getInputStream(e));
					if (nodeInfo != null) {
						map.put(nodeInfo.getName(), nodeInfo);
					}
				} catch (CoreException ex) {
					ex.printStackTrace();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads an entry from jar.
	 * 
	 * @param name Entry name, without extension or path.
	 * @return Document associated with name.
	 * @throws QueryException Failure.
	 */
	@Override
	public Document readEntry(String name) throws QueryException {
		try {
			JarEntry xmlEntry;
			// Example: name "12-abc" reads "ifois/12-abc.xml". A missing entry and an I/O error
			// both give code 2; a parse failure gives 7.
			xmlEntry = jarFile.getJarEntry(entryPath(name));
			if (xmlEntry == null) {
				throw new QueryException(2);
			}

			return DocumentLoader.getCurrent().load(jarFile.getInputStream(xmlEntry));
		} catch (CoreException ex) {
			throw new QueryException(7, ex);
		} catch (IOException e) {
			throw new QueryException(2, e);
		}
	}
}

package com.briravio.portal.data.source.local.index.file;

import com.briravio.portal.cache.JarCacheBase;
import com.briravio.portal.core.error.CoreException;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.ConfiguredSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.data.source.local.index.IdFilter;
import com.briravio.portal.node.ContentLoader;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.node.DocumentLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Data source over a directory of loose files, laid out as the jars of a cache: document headers
 * in "h/&lt;id&gt;.xml" and document bodies in "i/&lt;id&gt;.xml", where an id reads
 * "&lt;category&gt;-&lt;name&gt;". Headers are loaded once, for the categories the criteria list
 * as libraries and the ids the filter accepts; bodies are read on demand. Queries run as in
 * JarCacheBase.
 */
public class DataSourceImpl extends JarCacheBase implements ConfiguredSource {
	private String path;
	private IdFilter filter;

	/**
	 * @param dataPath Directory.
	 * @param criteria Criteria, or null (then nothing is loaded).
	 * @param filter   Ids to load, or null for all.
	 */
	public DataSourceImpl(String dataPath, Settings2 criteria, IdFilter filter) {
		super(dataPath, criteria);
		this.path = dataPath;
		this.filter = filter;
		loadIndex();
	}

	/**
	 * Keeps the criteria only; the files are indexed once the filter is set.
	 */
	@Override
	protected void openJars(String path, Settings2 c) {
		config = c;
	}

	private void loadIndex() {
		File[] files = new File(path, "h").listFiles();
		if (files == null || config == null)
			return;
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName();
			int dash = name.indexOf('-');
			if (!name.endsWith(".xml") || dash < 1)
				continue;
			String id = name.substring(0, name.length() - 4);
			int index;
			try {
				index = Integer.parseInt(name.substring(0, dash));
			} catch (NumberFormatException e) {
				continue;
			}
			if (config.getLibrary(index) == null || (filter != null && !filter.accepts(id)))
				continue;
			Map map = (Map) mapStore.get(index);
			if (map == null) {
				map = new HashMap();
				mapStore.put(index, map);
				int[] loaded = new int[loadedIds.length + 1];
				System.arraycopy(loadedIds, 0, loaded, 0, loadedIds.length);
				loaded[loadedIds.length] = index;
				loadedIds = loaded;
			}
			try {
				DocumentInfo info = ContentLoader.getCurrent().loadFromPath(files[i].getPath());
				if (info != null)
					map.put(info.getName(), info);
			} catch (CoreException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads "i/&lt;name&gt;.xml" of an indexed id.
	 */
	@Override
	public Document readEntry(String name) throws QueryException {
		getItem(name);
		try {
			return DocumentLoader.getCurrent().loadFromPath(new File(new File(path, "i"), name + ".xml").getPath());
		} catch (CoreException e) {
			throw new QueryException(7, e);
		} catch (IOException e) {
			throw new QueryException(2, e);
		}
	}
}

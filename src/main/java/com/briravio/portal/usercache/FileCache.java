/*
 * Loads user data for AbstractCache from XML files named after the key, in three folders below a
 * root directory: PersonalInfo, Preferences and Role. The constructor gets a separate reader and
 * writer for each folder from BindingFactory and creates the folders. Each load method resolves
 * its file through userFile, parses it with the matching reader and turns the result into a
 * CacheEntry, TrackerRegistry or RoleInfo. A load method returns null when the file is outside its
 * folder, missing or unparseable, and prints any exception it caught.
 */
package com.briravio.portal.usercache;

import c.a.a.b_2;
import c.a.a.d;
import c.a.a.f;
import c.a.a.g;

import com.briravio.portal.codec.Base64Codec;
import com.briravio.portal.store.NameProvider;
import com.briravio.portal.store.StringStore;
import com.briravio.portal.store.TrackerRegistry;
import com.briravio.portal.cache2.AbstractCache;
import com.briravio.portal.cache2.CacheEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Cache backed by per-user XML files in the PersonalInfo, Preferences and
 * Role folders below a root directory.
 */
public class FileCache extends AbstractCache {
	private String rootDir;
	b_2 bindingFactory = null;
	private f personalInfoReader = null;
	private d personalInfoWriter = null;
	private f preferencesReader = null;
	private d preferencesWriter = null;
	private f roleReader = null;
	private d roleWriter = null;

	public FileCache(String rootDir) {
		this.rootDir = rootDir;
		try {
			// keeps the catch clause below valid
			if (false) {
				throw (g) null;
			}
			bindingFactory = new BindingFactory();
			personalInfoReader = bindingFactory.b();
			personalInfoWriter = bindingFactory.a();
			preferencesReader = bindingFactory.b();
			preferencesWriter = bindingFactory.a();
			roleReader = bindingFactory.b();
			roleWriter = bindingFactory.a();
		} catch (g e) {
			e.printStackTrace();
		}
		// mkdirs also creates missing parent directories and its result is ignored, so a folder
		// that already exists is not an error.
		new File(new StringBuilder(String.valueOf(this.rootDir))
				.append(File.separator).append("PersonalInfo")
				.append(File.separator).toString()).mkdirs();
		new File(new StringBuilder(String.valueOf(this.rootDir))
				.append(File.separator).append("Preferences")
				.append(File.separator).toString()).mkdirs();
		new File(new StringBuilder(String.valueOf(this.rootDir))
				.append(File.separator).append("Role").append(File.separator)
				.toString()).mkdirs();
	}

	/**
	 * Builds root/folder/key.xml and returns null if the file's canonical path does not start with
	 * the folder's canonical path. For example, the key "../Role/admin" resolves into Role and is
	 * rejected. An IOException while resolving the paths also gives null.
	 */
	private File userFile(String folder, String key) {
		String dirPath = new StringBuilder(String.valueOf(rootDir))
				.append(File.separator).append(folder)
				.append(File.separator).toString();
		File file = new File(dirPath + key + ".xml");
		try {
			String base = new File(dirPath).getCanonicalPath();
			// The trailing separator stops a sibling folder that shares the prefix, such as
			// "PersonalInfoOld", from passing the startsWith check.
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			if (!file.getCanonicalPath().startsWith(base)) {
				return null;
			}
		} catch (IOException e) {
			return null;
		}
		return file;
	}

	@Override
	protected CacheEntry loadEntry(String key) {
		File file = userFile("PersonalInfo", key);
		// Only this loader checks exists; the other two rely on FileInputStream throwing
		// FileNotFoundException, which their IOException clause catches.
		if (file != null && file.exists()) {
			PersonalInfo info = null;
			try {
				FileInputStream stream = new FileInputStream(file);
				info = (PersonalInfo) personalInfoReader
						.a(new InputStreamReader(stream, "UTF8"));
				stream.close();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			} catch (IOException ex) {
				ex.printStackTrace();
				return null;
			} catch (g jex) {
				jex.printStackTrace();
				return null;
			}
			StringStore values = new StringStore();
			// bindProperties always stores a list, possibly empty, so after a successful parse
			// this loop copies each key/value pair in file order.
			for (int i = 0; i < info.properties.size(); i++) {
				PropertyEntry entry = (PropertyEntry) info.properties.get(i);
				values.putValue(entry.key, entry.value);
			}
			CacheEntry cacheEntry = new CacheEntry();
			cacheEntry.value = info.encodedUserId;
			cacheEntry.properties = values;
			return cacheEntry;
		}
		return null;
	}

	@Override
	protected TrackerRegistry loadPreferences(String key) {
		String name = null;
		TrackerRegistry registry = null;
		PreferencesDocument doc;
		try {
			File file = userFile("Preferences", key);
			if (file == null) {
				return registry;
			}
			FileInputStream stream = new FileInputStream(file);
			doc = (PreferencesDocument) preferencesReader
					.a(new InputStreamReader(stream, "UTF8"));
			stream.close();

			// The stored favouriteRequest goes through Base64Codec.decodeCompressed and then UTF-8
			// decoding; an absent or empty value leaves the registry name null.
			String encoded = doc.favouriteRequest;
			if (encoded != null && encoded.length() > 0) {
				name = new String(Base64Codec.decodeCompressed(encoded), "UTF8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace(System.err);
			return registry;
		} catch (g jex) {
			jex.printStackTrace(System.err);
			return registry;
		} catch (IOException ex) {
			ex.printStackTrace(System.err);
			return registry;
		}
		registry = new TrackerRegistry();
		// bindPreferences can store a null list instead of an empty one, so the loop is guarded.
		if (doc.preferences != null) {
			for (int i = 0; i < doc.preferences.size(); i++) {
				PreferenceEntry entry = (PreferenceEntry) doc.preferences
						.get(i);
				registry.addTracker(entry.name, entry.value, entry.hidden);
			}
		}
		registry.setName(name);
		return registry;
	}

	@Override
	protected NameProvider loadRole(String key) {
		RoleInfo doc;
		try {
			File file = userFile("Role", key);
			if (file == null) {
				return null;
			}
			FileInputStream stream = new FileInputStream(file);
			doc = (RoleInfo) roleReader.a(new InputStreamReader(stream, "UTF8"));
			stream.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace(System.err);
			doc = null;
		} catch (g jex) {
			jex.printStackTrace(System.err);
			doc = null;
		} catch (IOException ex) {
			ex.printStackTrace(System.err);
			doc = null;
		}
		return doc;
	}
}

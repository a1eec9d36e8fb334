/*
 * Caches per-user data behind the UserStore interface, keyed by a string, and leaves the loading
 * to subclasses. lookupValue is the gate. Only after it accepts a key and value does that key
 * enter values. lookup and getTracker return null for any key not in values. Properties and
 * tracker views are then built lazily from loadEntry, loadPreferences and loadName, and stay in
 * their maps until evict clears every map for that key.
 */
package com.briravio.portal.cache2;

import com.briravio.portal.store.NameProvider;
import com.briravio.portal.store.UserStore;
import com.briravio.portal.store.StringStore;
import com.briravio.portal.store.TrackerEntry;
import com.briravio.portal.store.TrackerRegistry;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractCache implements UserStore {
	private Map entries = new HashMap();
	private Map properties = new HashMap();
	private Map views = new HashMap();
	/**
	 * Key to the value accepted by lookupValue; lookup and getTracker check for the key here
	 * before returning anything.
	 */
	protected Map values = new HashMap();

	@Override
	public String lookupValue(String key, String value) {
		String storedValue = null;
		if (key != null && key.length() != 0) {
			if (value != null) {
				// Evicting first means a repeated call always reloads through loadEntry, and a
				// failed match leaves the key uncached, so earlier lookup and getTracker results
				// for it stop being returned.
				if (values.containsKey(key)) {
					evict(key);
				}
				CacheEntry entry = loadEntry(key);
				// Example: for an entry whose value is "abc", lookupValue("u1", "abc") returns
				// "u1" and caches it, while lookupValue("u1", "abd") returns null.
				if (entry != null && matches(entry, value)) {
					storedValue = key;
					properties.put(key, entry.properties);
					values.put(key, value);
				}
			}
		}
		return storedValue;
	}

	/**
	 * Subclasses may override this to change how a loaded entry is compared with the caller's
	 * value.
	 */
	protected boolean matches(CacheEntry entry, String value) {
		return entry != null && entry.value.equals(value);
	}

	@Override
	public StringStore lookup(String key) {
		StringStore properties = null;
		String storedKey = null;
		if (key != null && values.containsKey(key)) {
			storedKey = (String) values.get(key);
			if (storedKey != null) {
				// Reloads the properties when the key is still accepted but its properties are
				// gone from the map.
				if (!this.properties.containsKey(key)) {
					this.properties.put(key, loadEntry(key).properties);
				}
				properties = (StringStore) this.properties.get(key);
			}
		}
		return properties;
	}

	@Override
	public String storeValue(String key, String value) {
		return null;
	}

	@Override
	public TrackerEntry getTracker(String key) {
		TrackerEntry entry = null;
		if (key != null && values.containsKey(key)) {
			// The TrackerEntry is built once per key and reused until evict removes it.
			if (!views.containsKey(key)) {
				TrackerRegistry preferences = loadPreferences(key);
				String name = loadName(key);
				TrackerEntry view = new TrackerEntry(preferences, name);
				views.put(key, view);
			}
			entry = (TrackerEntry) views.get(key);
		}
		return entry;
	}

	public void evict(String key) {
		if (key != null) {
			values.remove(key);
			entries.remove(key);
			properties.remove(key);
			views.remove(key);
		}
	}

	protected abstract CacheEntry loadEntry(String key);

	protected abstract TrackerRegistry loadPreferences(String key);

	protected abstract NameProvider loadRole(String key);

	/**
	 * Subclasses may override this; by default the name comes from the NameProvider that loadRole
	 * returns.
	 */
	protected String loadName(String key) {
		return loadRole(key).getName();
	}
}

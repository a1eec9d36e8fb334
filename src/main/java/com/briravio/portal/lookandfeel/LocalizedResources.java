/*
 * Abstract base for a resource provider built from two property streams. load reads a base set and
 * an override set, builds the bundle configuration from both, and fills the slot table from the
 * entries a subclass supplies through loadSlots. Property reads check the override set before the
 * base set. Localized text comes from per-locale bundles that are created on first use through the
 * asset loader stored by load, so load must run before localize is called with a non-null locale.
 */
package com.briravio.portal.lookandfeel;

import com.briravio.portal.data.resource.Resource;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.config.Definitions;
import com.briravio.portal.settings.Settings2;
import com.briravio.portal.style.bundle.BundleConfig;
import settings.SlotTable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public abstract class LocalizedResources implements ResourceProvider {
	protected Properties baseProperties;

	protected Properties overrideProperties;

	protected AssetResolver loader = null;

	/**
	 * Cache from Locale to LocaleBundle; load creates it and localize fills it.
	 */
	protected Map localeBundles;

	protected List handlers;

	/**
	 * Table from slot id to Factory, created in the constructor and filled by load.
	 */
	protected SlotTable slots;

	/**
	 * Ids of every entry returned by loadSlots, in order, including ids whose factory is null and
	 * so has no table entry.
	 */
	protected int[] slotIds;

	protected BundleConfig bundleConfig = null;

	protected String name = null;

	protected LocalizedResources() {
		super();
		this.slots = new SlotTable();
	}

	@Override
	public Resource findResource(final String aName) {
		return null;
	}

	/**
	 * Subclasses can override this to supply another bundle type; localize calls it once for each
	 * locale that is not yet cached.
	 */
	protected LocaleBundle createLocaleBundle(final Locale aLocale) {
		return new LocaleBundle(this, aLocale);
	}

	@Override
	public Factory getSlot(final int aSlotId) {
		return (Factory) this.slots.get(aSlotId);
	}

	@Override
	public String localize(final String aKey, final Locale aLocale) {
		// The key itself is returned when the locale is null or the bundle has no entry for it, so
		// a missing translation shows the raw key.
		String value = aKey;
		if (aLocale != null) {
			// Bundles are created on first use, one per locale, and kept. localeBundles exists
			// only after load, so this must not run before it.
			LocaleBundle bundle = (LocaleBundle) this.localeBundles.get(aLocale);
			if (bundle == null) {
				bundle = this.createLocaleBundle(aLocale);
				this.localeBundles.put(aLocale, bundle);
			}
			final String result = bundle.lookup(aKey);
			if (result != null) {
				value = result;
			}
		}
		return value;
	}

	public void load(final InputStream base, final InputStream override, final AssetResolver aLoader,
			final List aHandlerList) {
		this.loader = aLoader;
		this.localeBundles = new HashMap();
		this.handlers = aHandlerList;
		// a stream that cannot be read leaves its properties empty
		this.baseProperties = new Properties();
		try {
			this.baseProperties.load(base);
			base.close();
		}
		catch (final IOException e) {}

		this.overrideProperties = new Properties();
		try {
			this.overrideProperties.load(override);
			override.close();
		}
		catch (final IOException e) {}

		// The configuration starts from the base set, then receives the override set.
		this.bundleConfig = new BundleConfig(this.loader, this.baseProperties);
		this.bundleConfig.addProperties(this.loader, this.overrideProperties);

		// When loadSlots returns null, slotIds and the slot table keep what they held before.
		final SlotEntry[] definitions = this.loadSlots();
		if (definitions != null) {
			this.slotIds = new int[definitions.length];
			for (int index = 0; index < this.slotIds.length; index++) {
				this.slotIds[index] = definitions[index].slotId;
				// An entry with a null factory keeps its id in slotIds but gets no table entry.
				if (definitions[index].slotFactory != null) {
					this.slots.put(this.slotIds[index], definitions[index].slotFactory);
				}
			}
		}
	}

	@Override
	public String getProperty(final String aName) {
		String value = null;
		// A name found in the override properties wins; the base set is consulted only when the
		// override has no entry.
		if (this.overrideProperties != null) {
			value = this.overrideProperties.getProperty(aName);
			if (value != null) {
				return value;
			}
		}
		if (this.baseProperties != null) {
			value = this.baseProperties.getProperty(aName);
		}
		return value;
	}

	@Override
	public boolean getBoolean(final String aName) {
		final String value = this.getProperty(aName);
		// Only a value equal to "true", ignoring case, gives true; a missing name or text such as
		// "yes" or "1" gives false.
		return value == null ? false : value.equalsIgnoreCase("true");
	}

	/**
	 * Called from load after both property sets and the bundle configuration are ready, so
	 * implementations may read properties here.
	 */
	abstract protected SlotEntry[] loadSlots();

	@Override
	public Settings2 getLoader() {
		return this.loader;
	}

	@Override
	public String getStringOrEmpty(final String aName) {
		final String value = this.getProperty(aName);
		return value == null ? "" : value;
	}

	@Override
	public Definitions getConfig() {
		return this.bundleConfig;
	}

	@Override
	public String getName() {
		return this.name;
	}
}

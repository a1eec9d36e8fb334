/*
 * Contract for a named source of configuration: string and boolean properties, localized text,
 * slot factories by id, a loader and a definitions object. load fills these from two streams and a
 * handler list.
 */
package com.briravio.portal.lookandfeel;

import com.briravio.portal.data.resource.Resource;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.config.Definitions;
import com.briravio.portal.settings.Settings2;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public interface ResourceProvider {

	public Resource findResource(String aName);

	public Factory getSlot(int aSlotId);

	public String localize(String aKey, Locale aLocale);

	public String getBundleName();

	public String getProperty(String aName);

	public void load(InputStream aQuarkStream, InputStream anEggStream, AssetResolver aSettings, List aHandlerList);

	public boolean getBoolean(String aProperty);

	public Settings2 getLoader();

	public String getStringOrEmpty(String aProperty);

	public Definitions getConfig();

	public String getName();
}

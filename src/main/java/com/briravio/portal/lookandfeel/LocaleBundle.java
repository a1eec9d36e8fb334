/*
 * Holds the text entries for one language, read once when the bundle is built through the owner's
 * asset loader, and answers key lookups from them.
 */
package com.briravio.portal.lookandfeel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class LocaleBundle {
	protected Properties properties;

	final LocalizedResources owner;

	protected LocaleBundle(final LocalizedResources host, final Locale aLocale) {
		this.owner = host;
		this.properties = null;
		
		this.properties = new Properties();

		try {
			// Only the language part of the locale is used, upper-cased, so a locale with language
			// "de" reads /LanguageBundle_DE.properties; locales that share a language read the
			// same file.
			final InputStream stream = host.loader.openResource("/LanguageBundle_"
					+ aLocale.getLanguage().toUpperCase(Locale.US) + ".properties");
			this.properties.load(stream);
			stream.close();
		}
		catch (final IOException e) {
			// A read error is printed and the bundle stays usable, so keys that were not read look
			// up as null.
			e.printStackTrace();
		}

	}

	public String lookup(final String aKey) {
		String result = null;
		if (this.properties == null) {
			throw new IllegalStateException("Language resource text not available for look and feel ");
		}
		else {
			try {
				result = this.properties.getProperty(aKey);
			}
			catch (final Exception e) {
				System.err.println(aKey);
				result = null;
			}
		}
		return result;
	}
}

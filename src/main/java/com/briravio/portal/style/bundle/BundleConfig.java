package com.briravio.portal.style.bundle;

import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.config.Definitions;
import com.briravio.portal.config.Icon;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Icon table read from properties: an icon is a property whose value is "path,width,height", the
 * path being relative to the resolver given with the properties. Properties added later override
 * the earlier ones.
 */
public class BundleConfig implements Definitions {

	private Vector resolvers = new Vector();

	private Vector properties = new Vector();

	public BundleConfig(AssetResolver resolver, Properties someProperties) {
		addProperties(resolver, someProperties);
	}

	public void addProperties(AssetResolver resolver, Properties someProperties) {
		resolvers.add(resolver);
		properties.add(someProperties);
	}

	public Icon getIcon(String key) {
		for (int i = properties.size() - 1; i >= 0; i--) {
			String value = ((Properties) properties.get(i)).getProperty(key);
			if (value != null) {
				StringTokenizer st = new StringTokenizer(value, ",");
				if (st.countTokens() != 3) {
					return null;
				}
				String path = st.nextToken().trim();
				int width = Integer.parseInt(st.nextToken().trim());
				int height = Integer.parseInt(st.nextToken().trim());
				return new Icon(path, width, height, (AssetResolver) resolvers.get(i));
			}
		}
		return null;
	}
}

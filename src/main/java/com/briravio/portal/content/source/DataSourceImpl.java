package com.briravio.portal.content.source;

import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.assets.local.ItemLocation;

/**
 * Holds the last resolvers reported.
 */
public class DataSourceImpl implements DataSource {

	private AssetResolver lfSource;

	private AssetResolver ncSource;

	public void onLookAndFeelResolver(ItemLocation resolver) {
		lfSource = resolver;
	}

	public void onViewResolver(AssetResolver resolver) {
		ncSource = resolver;
	}

	public AssetResolver getLfSource() {
		return lfSource;
	}

	public AssetResolver getNcSource() {
		return ncSource;
	}
}

package com.briravio.portal.content.source;

import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.assets.local.ResolverListener;

/**
 * Keeps the look-and-feel and content resolvers the portal reports, for the player's sound and
 * video bridges; each is null until reported.
 */
public interface DataSource extends ResolverListener {

	AssetResolver getLfSource();

	AssetResolver getNcSource();
}

package com.briravio.portal.assets.local;

import com.briravio.portal.asset.AssetResolver;

/**
 * Told of the resolvers the portal start-up creates for the look and feel and for the content.
 */
public interface ResolverListener {

	void onLookAndFeelResolver(ItemLocation resolver);

	void onViewResolver(AssetResolver resolver);
}

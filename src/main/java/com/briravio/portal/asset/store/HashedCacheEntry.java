package com.briravio.portal.asset.store;

import com.briravio.portal.assets.local.ItemLocation;

/**
 * Asset location made for one installed package, known by the hash of its package name.
 */
public class HashedCacheEntry extends ItemLocation {

	protected int packageHash;

	public HashedCacheEntry(String rootDir, boolean existingOnly, int prefixLength, int packageHash) {
		super(rootDir, existingOnly, prefixLength);
		this.packageHash = packageHash;
	}
}

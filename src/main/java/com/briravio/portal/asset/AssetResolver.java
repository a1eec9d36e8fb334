package com.briravio.portal.asset;

/**
 * Turns the relative path of an asset into the path or URL where it can be read.
 */
public interface AssetResolver {

	String resolve(String path, boolean flag);
}

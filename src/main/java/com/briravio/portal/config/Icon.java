package com.briravio.portal.config;

import com.briravio.portal.asset.AssetResolver;

/**
 * An image with its size in pixels; its path is relative to the resolver that found it.
 */
public class Icon {

	private String path;

	private int width;

	private int height;

	private AssetResolver resolver;

	public Icon(String path, int width, int height, AssetResolver resolver) {
		this.path = path;
		this.width = width;
		this.height = height;
		this.resolver = resolver;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Returns the path of the image as the resolver gives it; the flag is passed on to the resolver.
	 */
	public String getPath(boolean flag) {
		return resolver == null ? path : resolver.resolve(path, flag);
	}
}

package com.briravio.portal.geotransform;

import java.net.URLClassLoader;

final class JarClassResolver implements ClassResolver {

	private final URLClassLoader loader;

	JarClassResolver(URLClassLoader loader) {
		this.loader = loader;
	}

	@Override
	public Class<?> loadClass(String className) {
		Class<?> c = null;

		// A ClassNotFoundException is printed and turned into a null result.
		try {
			c = loader.loadClass(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return c;
	}
}

package com.briravio.portal.geotransform;

import com.briravio.portal.userlocator.gps.IGPSPositionGeoTransformer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads transformer classes from the Java bytecode of a jar (off the device; DexGeoTransformerLoader
 * does it on the device).
 */
public class JarGeoTransformerLoader extends GeoTransformerLoader implements GeoTransformerProvider {

	public JarGeoTransformerLoader() {
	}

	@Override
	protected ClassResolver createClassResolver(File jarFile) {
		ClassResolver classResolver = null;
		try {
			// The application's loader is the parent, so the loaded class shares
			// IGPSPositionGeoTransformer with the application.
			URLClassLoader loader = new URLClassLoader(new URL[] { jarFile.toURI().toURL() },
					IGPSPositionGeoTransformer.class.getClassLoader());
			classResolver = new JarClassResolver(loader);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return classResolver;
	}
}

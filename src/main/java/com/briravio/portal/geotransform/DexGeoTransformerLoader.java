package com.briravio.portal.geotransform;

import com.briravio.portal.userlocator.gps.IGPSPositionGeoTransformer;

import java.io.File;

/**
 * Loads transformer classes from dex code in the jar, with optimised output kept under
 * baseDir/saveDex.
 */
public class DexGeoTransformerLoader extends GeoTransformerLoader implements GeoTransformerProvider {

	private String baseDir;

	public DexGeoTransformerLoader(String baseDir) {
		this.baseDir = baseDir;
	}

	@Override
	protected ClassResolver createClassResolver(File dexFile) {
		// on crée le class loader qui va charger les classes compilées dex

		File saveDex = new File(baseDir + "/saveDex");

		// Created on first use and reused on later loads.
		if (saveDex.exists() == false)
			saveDex.mkdir();

		ClassResolver classResolver = null;

		TransformerClassLoader loader = null;
		try {
			// The parent is the application's loader, so the loaded class shares
			// IGPSPositionGeoTransformer with the app, which the casts in loadFromJar rely on. Any
			// exception gives a null resolver.
			loader = new TransformerClassLoader(dexFile.getAbsolutePath(),
					saveDex.getAbsolutePath(),
					null,
					IGPSPositionGeoTransformer.class.getClassLoader()); // le class loader de
			// l'application est le parent, ses classes restent accessibles
			classResolver = new DexClassResolver(loader);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classResolver;
	}
}

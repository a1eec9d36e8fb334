/*
 * Loads a geo-transformer from an archive: loadFromJar opens the file as a jar and finds the class
 * entry whose simple name equals the file name without its extension. It resolves that class
 * through the ClassResolver built by createClassResolver and instantiates it into gpsTransformer,
 * transformer or both, depending on the interfaces the class declares. The getters return null
 * until a load succeeds, and a failed call leaves values from an earlier call in place.
 */
package com.briravio.portal.geotransform;

import com.briravio.portal.userlocator.gps.IGPSPositionGeoTransformer;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public abstract class GeoTransformerLoader {

	protected IGPSPositionGeoTransformer gpsTransformer = null;

	/**
	 * retourne le transformer du type IGPSPositionGeoTransformer. Peut etre null si
	 * loadFromJar n'a pas été fait
	 */
	public IGPSPositionGeoTransformer getGpsTransformer() {
		return gpsTransformer;
	}

	protected IGeoTransformer transformer = null;

	/**
	 * retourne le transformer du type IGeoTransformer. Peut etre null si
	 * loadFromJar n'a pas été fait
	 */
	public IGeoTransformer getTransformer() {
		return transformer;
	}

	public boolean loadFromJar(String geoTransformerLocation) {
		boolean loaded = false;

		File dexFile = new File(geoTransformerLocation);

		if (dexFile.exists()) {
			ClassResolver classResolver = createClassResolver(dexFile);

			if (classResolver != null) {
				JarFile file = null;

				try {
					file = new JarFile(dexFile.getAbsolutePath());
				} catch (IOException e1) {
					e1.printStackTrace();
					return loaded;
				}

				// The file name must contain a dot, or substring gets -1 and throws; for geo.jar
				// the expected class name is geo.
				int extSep = dexFile.getName().lastIndexOf(".");
				String jarFileName = dexFile.getName().substring(0, extSep);

				Enumeration<? extends ZipEntry> entries = file.entries();
				while (entries.hasMoreElements()) {
					Object entry = entries.nextElement();
					String entryName = entry.toString();
					if (entryName.length() > 6) {
						String entryExt = entryName.substring(entryName
								.length() - 6);
						if (entryExt.compareTo(".class") == 0) {

							// on a une classe à charger

							entryName = entryName.substring(0,
									entryName.length() - 6);// on supprime le
															// .class

							int lastSlash = entryName.lastIndexOf('/');

							String justClassName = entryName;

							if (lastSlash != -1)
								justClassName = justClassName
										.substring(lastSlash + 1);

							// seule la classe portant le nom du fichier est chargée
							if (justClassName.compareTo(jarFileName) == 0) {

								StringBuffer classNameBuf = new StringBuffer();

								classNameBuf.append(entryName);
								int slash;
								// Turns the entry path into a binary class name, e.g. com/x/Geo
								// becomes com.x.Geo.
								while ((slash = classNameBuf.indexOf("/")) != -1) {
									classNameBuf.replace(slash, slash + 1, ".");
								}

								String className = classNameBuf.toString();

								Class<?> loadedClass = null;
								try {
									loadedClass = classResolver.loadClass(className);
								} catch (Exception e) {
									e.printStackTrace();
									return loaded;
								} catch (NoClassDefFoundError e) {
									e.printStackTrace();
									return loaded;
								}

								// A null from the resolver skips this entry, and the scan goes on
								// to later entries.
								if (loadedClass != null) {
									// getInterfaces lists only the interfaces the class declares
									// directly, so one inherited from a superclass is not matched;
									// a class declaring both gets two separate instances.
									for (int i = 0; i < loadedClass
											.getInterfaces().length; i++) {
										Class<?> interf = loadedClass
												.getInterfaces()[i];
										if (interf.getName().equals(
												IGPSPositionGeoTransformer.class
														.getName())) {
											// on a une instance
											try {
												gpsTransformer = (IGPSPositionGeoTransformer) loadedClass
														.newInstance();
											} catch (InstantiationException e) {
												e.printStackTrace();
											} catch (IllegalAccessException e) {
												e.printStackTrace();
											}
										}
										if (interf.getName().equals(
												IGeoTransformer.class.getName())) {
											// on a une instance
											try {
												transformer = (IGeoTransformer) loadedClass
														.newInstance();
											} catch (InstantiationException e) {
												e.printStackTrace();
											} catch (IllegalAccessException e) {
												e.printStackTrace();
											}
										}
									}
									// True once a matching class loads, even if newInstance failed
									// and left a field unset; later entries are not scanned.
									loaded = true;
									return loaded;
								}
							}
						}
					}
				}
			}

		}

		return loaded;

	}

	/**
	 * Returning null makes loadFromJar return false without opening the archive.
	 */
	protected abstract ClassResolver createClassResolver(File dexFile);
}

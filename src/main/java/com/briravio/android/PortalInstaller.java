/*
 * Before the base ConfigPaths setup runs, init unpacks two zip archives in the data directory when
 * their extracted copies are missing or older: lf.cam into lf and icons.cam into icons. A relative
 * data directory is resolved against the web root, and paths are returned with forward slashes.
 * Extraction writes only entries whose canonical path stays inside the target. Extraction failures
 * are not reported to init, which goes on to super.init either way.
 */
package com.briravio.android;

import com.briravio.portal.ConfigPaths;
import com.briravio.util.FileTools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PortalInstaller extends ConfigPaths {

	@Override
	public String getUserDbDir() {
		return null;
	}
	
	/**
	 * Backslashes become forward slashes, so returned paths always use /.
	 */
	@Override protected String toAbsolute(final String relativePath) {
		return super.toAbsolute(relativePath).replace('\\', '/');
	}

	@Override public void init(final String webRoot, final String dataRemoteHome, final String dataDir, final String appName) {
		// An absolute dataDir is used as is, and a relative one is appended to webRoot; for
		// example, webRoot /srv/ and dataDir data give /srv/data/lf.cam.
		final String iconsPathBase = new File(dataDir).isAbsolute() ? "" : webRoot;
		final String lfCamPath = iconsPathBase + dataDir + File.separator + "lf.cam";
		final File lfProperties = new File(toAbsolute(dataDir + File.separator + "lf" + File.separator + appName+ ".properties"));
		final File lfCam = new File(lfCamPath);
	if (lfCam.exists()) {
		// The app's lf properties file acts as the marker: a missing or older file triggers a
		// fresh extract, and an existing lf tree is deleted first so that removed entries do not
		// linger.
		if (!lfProperties.exists() || lfProperties.lastModified() < lfCam.lastModified()) {
			// need new extract.
			if (lfProperties.exists()) {
				final File f = (new File(toAbsolute(dataDir+File.separator+"lf")));
				FileTools.deleteRecursively(f);
			}
			extractZip(lfCam, toAbsolute(dataDir + File.separator + "lf"));
		}
	}
		final String iconsPath = new File(dataDir).isAbsolute() ? "" : webRoot;
		final String iconsRoot_ = (iconsPath+dataDir);
		final String iconsRoot = toCanonicalDir(iconsRoot_);
		final File iconsDir = new File(iconsRoot + File.separator + "icons");
		final File iconsCam = new File(iconsRoot + File.separator + "icons.cam");
	if (iconsCam.exists()) {
		if (!iconsDir.exists() || needsExtract(iconsDir, iconsCam)) {
			final String iconsDirPath = iconsDir.getAbsolutePath();
			// need new extract.
			if (iconsDir.exists())
				FileTools.deleteRecursively(iconsDir);
			extractZip(iconsCam, iconsDirPath);
		}
	}
		super.init(webRoot, dataRemoteHome, dataDir, appName);
	}
	
	private boolean needsExtract(final File dir, final File zip) {
		final String[] list = dir.list();
		// Only the first name from list is compared, and File.list gives no order; an empty or
		// unreadable directory always needs extracting.
		return (list==null||list.length==0) || (new File(dir, list[0])).lastModified() < zip.lastModified();
	}
	
	private static boolean isWithin(final String basePath, final File file) throws IOException {
		final String path = file.getCanonicalPath();
		// The separator is appended so that base /data/lf does not accept /data/lfx/a.
		final String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return path.equals(basePath) || path.startsWith(prefix);
	}
	
	@Override
	protected String toCanonicalDir(String path) {
		return super.toCanonicalDir(path).replace('\\', '/');
	}

	private boolean extractZip(final File zipFile, final String target) {
		int BUFFER = 8192;
		FileInputStream fis = null;
		try{
			fis = new FileInputStream(zipFile);
		} catch(FileNotFoundException e) {
			return false;
		}
		final BufferedInputStream bufferIS = new BufferedInputStream(fis);
		final ZipInputStream zis = new ZipInputStream(bufferIS);
		ZipEntry entry;
		try{
			final String targetPath = new File(target).getCanonicalPath();
			while((entry = zis.getNextEntry()) != null) {
				// Entries such as ../x resolve outside targetPath and are skipped.
				final File destFile = new File(target+File.separatorChar+entry.getName());
				if (!isWithin(targetPath, destFile)) {
					continue;
				}
				if (entry.isDirectory()) {
					destFile.mkdirs();
				} else {
					  	byte data[] = new byte[BUFFER];
					  	if (destFile.exists()) {
					  		destFile.delete();	// otherwise stream will fail to open for write
					  	}
					  	destFile.getParentFile().mkdirs();
					  	try { destFile.createNewFile(); } catch (IOException e) {}
					  	FileOutputStream fos;
					  	try { fos = new FileOutputStream(destFile); }
					  	catch (FileNotFoundException e) {
					  		// Returns early and leaves entries already written in place; the outer
					  		// finally block still closes the zip stream.
					  		return false;
					  	}
						final BufferedOutputStream dest = new BufferedOutputStream(fos, BUFFER);
					  	try {
							int count;
							while ((count = zis.read(data)) > 0) {
								dest.write(data, 0, count);
							}
						} catch (IOException e) {
							return false;
						} finally {
							try {
								dest.flush();
								dest.close();
								fos.close();
							} catch (IOException e) {
							}
						}
				}
			}
		} catch (IOException e) {
			return false;
		} finally {
			try {
				zis.close();
				bufferIS.close();
				fis.close();
			} catch (IOException e) {
			}
		}
	return true;
		}
}

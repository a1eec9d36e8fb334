/*
 * Derives the portal's configuration, language, icon, internal and user data paths from a server
 * root and holds them for the getters and open methods. init, or initWithNc (which calls init and
 * then sets the NC URL), must run first; until then most paths are empty or null. A relative
 * server root is prefixed with the context root for the internal, base, NC, lf and default icon
 * directories. The conf, criteria, properties, lf property files and user DB paths stay based on
 * the server root alone. Canonical directories end with a separator.
 */
package com.briravio.portal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class ConfigPaths {
	protected String serverRoot;
	protected String confDir;
	protected String criteriaFile; // LocalCriteria.xml
	protected String propertiesFile;
	protected String userDbDir;
	protected String internalDir = "";
	protected String baseDir = "";
	protected String iconsDir = ""; // icons below the base dir
	protected String ncDir = ""; // server root + application/NC
	protected String ncUrl = ""; // base URL of the NC directory
	protected String lfDir = ""; // server root + application/lf/language
	protected String paDir = "";
	protected String lfPropertiesFile;
	protected String lfParamsFile;
	protected String location = "";
	protected String lfPath = ""; // full path to lf dir
	protected String appName; // last component of application path
	protected String defaultIconsDir = "";
	 
	//--------------------------------------------------------------------------------------------------------
	public String getUserDbDir() { return userDbDir; }

	//--------------------------------------------------------------------------------------------------------
	protected String toAbsolute(String dirName) {
		File dir = new File(dirName);
		// Relative names resolve against the JVM working directory, not the context root, and
		// backslashes become the platform separator.
		return dir.getAbsolutePath().replace( '\\', File.separatorChar );
	}

	//--------------------------------------------------------------------------------------------------------
	public void init(String contextRoot, String key, String serverRoot,
			String lang) {
		File dir = new File(serverRoot);
		// appName is the last name in the server root path, for example "portal" for
		// "/srv/portal".
		appName = dir.getName();
		confDir = serverRoot + File.separator + "conf";
		criteriaFile = confDir + File.separator + "LocalCriteria.xml";
		propertiesFile = confDir + File.separator + key + ".properties";
		File gg = new File( serverRoot );
		boolean isFullPath = gg.isAbsolute();
		// The context root is joined by plain concatenation, so it needs its own trailing
		// separator: "/ctx/" with "app" gives "/ctx/app/internal".
		if (!isFullPath) {
			internalDir = contextRoot;
		}
		// Appends to the field's current value, so each further init call extends the earlier path
		// instead of resetting it.
		internalDir += serverRoot + File.separator + "internal";
		if (!isFullPath) {
			baseDir = contextRoot;
		}
		baseDir += serverRoot;
		baseDir = toCanonicalDir(baseDir);
		// baseDir already ends in a separator from toCanonicalDir, and a second separator is added
		// before "icons".
		iconsDir = baseDir + File.separator + "icons";
		if (!isFullPath) {
			ncDir = contextRoot;
		}
		ncDir += serverRoot + File.separator + "NC";
		ncDir = toCanonicalDir(ncDir);
		if (!isFullPath) {
			lfDir = contextRoot;
		}
		lfDir += serverRoot + File.separator + "lf" + File.separator + lang;
		lfDir = toCanonicalDir(lfDir);
		location = null;
		lfPath = lfDir;
		// For example, serverRoot "app" with lang "en" gives "<working dir>/app/lf/en.properties",
		// and lfParamsFile is "enParams.properties" beside it.
		lfPropertiesFile = toAbsolute(serverRoot + File.separator + "lf" + File.separator
				+ lang + ".properties");
		lfParamsFile = toAbsolute(serverRoot + File.separator + "lf" + File.separator
				+ lang + "Params.properties");
		if (!isFullPath) {
			defaultIconsDir = contextRoot;
		}
		defaultIconsDir += serverRoot + File.separator + "icons";
		defaultIconsDir = toCanonicalDir(defaultIconsDir);
		paDir = internalDir + File.separator + "pa";
		// For example, "/srv/portal" gives "/srv/portal/WEB-INF/UserDB/portal". This path is not
		// made absolute.
		userDbDir = serverRoot + File.separator + "WEB-INF" + File.separator + "UserDB"
				+ File.separator + appName;
		this.serverRoot = serverRoot;
	}

	//--------------------------------------------------------------------------------------------------------
	public void initWithNc(String contextRoot, String key, String serverRoot,
			String ncContextRoot, String lang) {
		init(contextRoot, key, serverRoot, lang);
		// A null ncContextRoot leaves ncUrl null, while "/ctx" and "/ctx/" both give "/ctx/NC".
		ncUrl = (ncContextRoot == null ? null : ncContextRoot
				+ (ncContextRoot.endsWith("/") ? "" : "/") + "NC");		
	}

	//--------------------------------------------------------------------------------------------------------
	public String getInternalDir() { return internalDir; }

	//--------------------------------------------------------------------------------------------------------
	protected String toCanonicalDir(String filePath) {
		File dir = new File(filePath);
		// Adds a trailing separator, so "/ctx/app" becomes "/ctx/app/"; relative input resolves
		// against the working directory.
		return (dir.getAbsolutePath() + File.separator).replace( '\\', File.separatorChar );
	}

	//--------------------------------------------------------------------------------------------------------
	public String getConfDir() { return confDir; }

	//--------------------------------------------------------------------------------------------------------
	public String getPaDir() { return paDir; }

	//--------------------------------------------------------------------------------------------------------
	public InputStream openCriteria() {
		// A missing criteria file is printed to standard error and null is returned instead of an
		// exception, so callers must check the result.
		InputStream is = null;
		try {
			is = new FileInputStream(criteriaFile);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
		return is;
	}

	//--------------------------------------------------------------------------------------------------------
	public String getPropertiesFile() { return propertiesFile; }

	//--------------------------------------------------------------------------------------------------------
	public String getBaseDir() { return baseDir; }

	//--------------------------------------------------------------------------------------------------------
	public String getNcDir() { return ncDir; }

	//--------------------------------------------------------------------------------------------------------
	public String getLfDir() { return lfDir; }

	//--------------------------------------------------------------------------------------------------------
	public InputStream openLfProperties() throws FileNotFoundException {
		// Throws FileNotFoundException when the file is missing; the caller owns the returned
		// stream and must close it.
		return new FileInputStream(lfPropertiesFile);
	}

	//--------------------------------------------------------------------------------------------------------
	public InputStream openLfParams() throws FileNotFoundException {
		return new FileInputStream(lfParamsFile);
	}

	//--------------------------------------------------------------------------------------------------------
	public String getIconsDir() { return iconsDir; }
}

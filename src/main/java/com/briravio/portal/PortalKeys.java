package com.briravio.portal;

import com.briravio.portal.ids.SequenceGenerator;

/**
 * String constants and Key constants are separate kinds of key: a string lookup never matches a
 * Key, and the reverse also holds.
 */
public interface PortalKeys {
	public static final String settings = SequenceGenerator.nextIdString();

	public static final String mediaManager = SequenceGenerator.nextIdString();

	public static final String sessionManager = SequenceGenerator.nextIdString();

	public static final String dataSource = SequenceGenerator.nextIdString();

	public static final String mapController = SequenceGenerator.nextIdString();

	public static final String mediaTracker = SequenceGenerator.nextIdString();

	public static final String rootLayout = SequenceGenerator.nextIdString();

	public static final String glContainer = SequenceGenerator.nextIdString();

	public static final String webView = SequenceGenerator.nextIdString();

	public static final String keyboard = SequenceGenerator.nextIdString();

	public static final String pageHistory = SequenceGenerator.nextIdString();

	public static final String backEnabled = SequenceGenerator.nextIdString();

	public static final String mapLayer = SequenceGenerator.nextIdString();

	public static final String mapRenderer = SequenceGenerator.nextIdString();

	public static final String updater = SequenceGenerator.nextIdString();

	public static final String arMode = SequenceGenerator.nextIdString();

	public static final String portalRegistry = SequenceGenerator.nextIdString();

	public static final String pageChanger = SequenceGenerator.nextIdString();

	public static final String cacheStore = SequenceGenerator.nextIdString();

	public static final String glSyncHandler = SequenceGenerator.nextIdString();

	/**
	 * Key constants match only these exact instances, so lookups must use the fields themselves.
	 */
	public static final Key glViewSync = new Key();
	
	public static final Key pageLoaded = new Key();

	public static final Key skipResume = new Key();

	public static final String svgLoader = SequenceGenerator.nextIdString();
	
	/**
	 * This is the same string as PortalContext.sourceId, so both keys address the same entry.
	 */
	public static final String debugMode = PortalContext.sourceId;

	public static final Key requestCode = new Key();

	public static final Key resultRequestCode = new Key();
	
	public static final Key mediaWakeLock = new Key();

	public static final Key backGuard = new Key();

	public static final Key stateTracker = new Key();

	public static final Key backAnimation = new Key();

	public static final Key pageAnimation = new Key();

	public static final Key menuHandler = new Key();

	public static final Key soundPlayer = new Key();

	public static final Key videoPlayer = new Key();
}

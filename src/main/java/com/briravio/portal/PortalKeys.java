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

	// Keys of the web application's store (String), set at start-up and read by the pages.

	/** The PortalContext. */
	public static final String PORTAL_CONTEXT = SequenceGenerator.nextIdString();

	/** A ConfigPaths to use instead of a new one. */
	public static final String PRESET_CONFIG_PATHS = SequenceGenerator.nextIdString();

	/** The ErrorPageRenderer that writes the pages. */
	public static final String pageRendererKey = SequenceGenerator.nextIdString();

	/** The TaskQueue that pages hold while they render. */
	public static final String taskQueueKey = SequenceGenerator.nextIdString();

	/** The data LocatorSource. */
	public static final String locatorSource = SequenceGenerator.nextIdString();

	/** The slot table of the portal's stylers. */
	public static final String DISPLAY = SequenceGenerator.nextIdString();

	/** The position logger, when there is one. */
	public static final String EXTENSION = SequenceGenerator.nextIdString();

	public static final String PREFERENCES = SequenceGenerator.nextIdString();

	public static final String SERVICES = SequenceGenerator.nextIdString();

	public static final String LANGUAGE_MANAGER = SequenceGenerator.nextIdString();

	public static final String LOCALE = SequenceGenerator.nextIdString();

	/** The zoom sizes of the maps. */
	public static final String sizesKey = SequenceGenerator.nextIdString();

	/** The map of the RenderContexts of the maps, by map id. */
	public static final String viewMapKey = SequenceGenerator.nextIdString();

	/** Id of the main map in that map. */
	public static final String defaultMapId = SequenceGenerator.nextIdString();

	/** Id of the user's map in that map. */
	public static final String USER_CANVAS = SequenceGenerator.nextIdString();

	public static final String LAYER_QUEUE = SequenceGenerator.nextIdString();

	public static final String USER_QUEUE = SequenceGenerator.nextIdString();

	public static final String CACHE_SIZES = SequenceGenerator.nextIdString();

	public static final String WRITERS = SequenceGenerator.nextIdString();

	public static final String INSTALLER = SequenceGenerator.nextIdString();

	public static final String routeOverlayKey = SequenceGenerator.nextIdString();

	public static final String selectorKey = SequenceGenerator.nextIdString();

	public static final String mapViewsKey = SequenceGenerator.nextIdString();

	public static final String itemSourcesKey = SequenceGenerator.nextIdString();

	public static final String fallbackDataSource = SequenceGenerator.nextIdString();

	/** Key of the last access time in a session map. */
	public static final String lastAccessKey = SequenceGenerator.nextIdString();

	// Keys of the PortalContext's attributes (Key).

	public static final Key CONFIG_PATHS = new Key();

	/** The look-and-feel ResourceProvider. */
	public static final Key resourcesKey = new Key();

	/** The AssetResolver of the content media. */
	public static final Key assetResolverKey = new Key();

	public static final Key MESSENGER = new Key();

	/** The web application's store. */
	public static final Key SESSION_STORE = new Key();

	public static final Key GEOMETRY = new Key();

	public static final Key STYLES = new Key();

	public static final Key LABEL_DECORATOR = new Key();

	/** The map page Factory. */
	public static final Key factoryKey = new Key();

	public static final Key QUERIES = new Key();
}

package com.briravio.portal;

import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.store.UserStore;
import com.briravio.portal.store.StatusListener;
import com.briravio.portal.task.TaskQueue;
import com.briravio.portal.transport.PostRequest;
import com.briravio.portal.userlocator.LocatorCriteria;
import com.briravio.portal.userlocator.UserLocator;
import com.briravio.portal.userlocator.UserTracker;
import com.briravio.portal.userlocator.gps.GpsLocator;
import com.briravio.portal.ids.SequenceGenerator;

import settings.SlotTable;

import java.io.InputStream;
import java.util.Map;

public interface PortalContext {
	/**
	 * Interface fields are implicitly public static final, set once when the interface is
	 * initialized and shared by every implementation.
	 */
	final String requestId = SequenceGenerator.nextIdString();

	/**
	 * A single Key shared by all contexts; Key compares by reference.
	 */
	final Key defaultKey = new Key();

	/**
	 * PortalKeys.debugMode reuses this same string, so both names refer to one value.
	 */
	final String sourceId = SequenceGenerator.nextIdString();

	/** Store key of a PortalContext to use instead of a new one. */
	final String PRESET_PORTAL = SequenceGenerator.nextIdString();

	/** Settings key of the GpsLocator made by the bootstrap. */
	final String POSITION_SOURCE = SequenceGenerator.nextIdString();

	/** Settings key of a PositionSourceFactory given with the settings. */
	final String POSITION_SOURCE_FACTORY = SequenceGenerator.nextIdString();

	void addTask(PortalTask pt);

	void addObserver(PortalEvent pe);

	void setAttribute(Key key, Object value);

	Object getAttribute(Key pk);

	String getSetting(String csi);

	/**
	 * Any failure during setup is reported as a PortalException.
	 */
	void init(Map settings, String serverRoot, InputStream def,
			String localDir, String ncURI) throws PortalException;

	boolean isReady();

	/**
	 * Opens the portal for the user, whose password has been checked: the user becomes a source
	 * (layer entry) of the portal; start then runs the tasks.
	 */
	boolean login(String tag, String region, LocatorCriteria on);

	boolean isLoaded();

	LayerEntry[] getLayerEntries();

	LocatorSource getLocatorSource();

	GpsLocator getGpsSource();

	UserLocator getLocator();

	UserLocator getLocatorHandle();

	UserTracker getTracker();

	StatusListener getStatusListener();

	PostRequest createRequest(String localDir, String lang);

	UserStore getPositionSourceProvider();

	UserStore getSessionStore();

	TaskQueue getTaskQueue();

	Map getResultMap();

	Settings2 getSettings();

	Map getServiceMap();

	Map getDictionary();

	SlotTable getRegistry();

	/**
	 * Runs the registered tasks in registration order.
	 */
	void start();

	void runPendingTasks();
}

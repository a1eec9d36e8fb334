package com.briravio.portal;

import com.briravio.portal.locator.LocatorHandle;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.store.PositionSourceProvider;
import com.briravio.portal.store.SessionStore;
import com.briravio.portal.store.StatusListener;
import com.briravio.portal.transport.TaskQueue;
import com.briravio.portal.transport.PostRequest;
import com.briravio.portal.userlocator.LocatorCriteria;
import com.briravio.portal.registration.RegistrationCheckTask;
import com.briravio.portal.userlocator.UserLocator;
import com.briravio.portal.userlocator.gps.GpsLocator;
import com.briravio.portal.ids.SequenceGenerator;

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

	void addInitializer(PortalTask pt);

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

	boolean registerSource(String tag, String region, LocatorCriteria on);

	boolean isLoaded();

	LayerEntry[] getLayerEntries();

	LocatorSource getLocatorSource();

	GpsLocator getGpsSource();

	UserLocator getLocator();

	RegistrationCheckTask getRegistrationTask();

	LocatorHandle getLocatorHandle();

	StatusListener getStatusListener();

	PostRequest createRequest(String localDir, String lang);

	PositionSourceProvider getPositionSourceProvider();

	SessionStore getSessionStore();

	TaskQueue getTaskQueue();

	Map getResultMap();

	Settings2 getSettings();

	Map getServiceMap();

	Map getDictionary();

	void runInitializers();

	void runPendingTasks();
}

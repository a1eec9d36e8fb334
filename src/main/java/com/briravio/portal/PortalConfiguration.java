/*
 * Holds the portal's settings map and the services built from it, and serves both as the
 * PortalContext given to tasks and as a PortalTask itself. init merges an optional properties file
 * into the settings, with existing map values winning. It then builds the GPS locator and its
 * position source, five factories, a tracking session and, from the stream, the dataset and
 * catalog, and finally queues itself as an initializer. start runs every queued PortalTask with
 * this context, which applies the configured stylers to the registry, and then empties the queue.
 * login registers named sources that createRequest turns into cached PostRequest objects, and
 * isReady (true on Windows CE) decides where marker files are searched and which server URL
 * setting is used.
 */
package com.briravio.portal;

import com.briravio.portal.data.catalog.Catalog;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.engine.core.CoreBase;
import com.briravio.portal.core.error.CoreException;
import com.briravio.portal.data.settings.Settings2;
import com.briravio.portal.data.settings.SettingsLoader;
import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.data.dataset.criteria.DefaultCriteriaFactory;
import com.briravio.portal.gml.geometry.GeometryFactory;
import com.briravio.portal.data.features.ifoi.IfoiFactory;
import com.briravio.portal.nodes.impl.DocumentLoader;
import com.briravio.portal.geotransform.GeoTransformerProvider;
import com.briravio.portal.geotransform.IGeoTransformer;
import com.briravio.portal.ids.SequenceGenerator;
import com.briravio.portal.launch.ReflectionException;
import com.briravio.portal.launch.Reflector;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.map.view.tiled.layer.source.factory.basic.TiledLayerSourceFactory;
import com.briravio.portal.store.StatusListener;
import com.briravio.portal.store.UserStore;
import com.briravio.portal.store.locator.TrackingSession;
import settings.SlotTable;
import com.briravio.portal.task.TaskQueue;
import com.briravio.portal.transport.PostRequest;
import com.briravio.portal.userlocator.LocatorCriteria;
import com.briravio.portal.userlocator.UserLocator;
import com.briravio.portal.userlocator.UserTracker;
import com.briravio.portal.userlocator.gps.DefaultGpsLocator;
import com.briravio.portal.userlocator.gps.GpsLocator;
import com.briravio.portal.userlocator.gps.IGPSPositionGeoTransformer;
import com.briravio.portal.userlocator.gps.PositionSource;
import com.briravio.portal.userlocator.gps.PositionSourceFactory;
import com.briravio.portal.userlocator.gps.file.FilePositionSourceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class PortalConfiguration implements PortalContext, PortalTask
{
	/**
	 * Null until init stores the caller's map; init also adds entries to that same map, and
	 * getSetting and getSettingValue need init to have run.
	 */
	private Map settings = null;
	private Map attributes = new HashMap();
	/**
	 * Slots filled by initFactories: 0 criteria, 1 IFOI, 2 IFOI header, 3 geometry, 4 tiled layer
	 * source factory.
	 */
	private CoreBase factories[] = new CoreBase[5];
	private PositionSource gpsSource = null;
	protected GpsLocator locator = null;
	private SequenceGenerator store = new SequenceGenerator();
	private String baseDir = null;
	protected IGeoTransformer geoTransformer = null;
	protected GeoTransformerProvider geoProjection = null;
	private Catalog catalog = null;
	private Vector pendingRequests = new Vector();
	private Settings2 dataset = null;
	private Map dictionary = new HashMap();
	private Map resultMap = new HashMap();
	private SlotTable registry = new SlotTable();
	/**
	 * Tasks run once, in order, by start and then cleared; init appends this object last.
	 */
	private Vector initializers = new Vector();
	/**
	 * Run by name, then cleared, by runPendingTasks.
	 */
	private Map pendingTasks = new HashMap();
	private Map extras = new HashMap();
	/**
	 * Created by initLogging only when init gets a non-null baseDir; it is returned as tracker,
	 * status listener, session store and position source provider, so all of those are null
	 * otherwise.
	 */
	private TrackingSession positionTracker = null;
	private TaskQueue responseCache = new TaskQueue(5000);
	private Map serviceMap = new HashMap();
	private Vector observers = new Vector();
	/**
	 * Maps user name to LayerEntry; filled by login and read by getSource, createRequest and
	 * getLayerEntries.
	 */
	private Map sources = new HashMap();
	protected IGPSPositionGeoTransformer gpsProjector = null;


    /**
     * Leaves locator null, so init builds the locator, projector and position source from
     * settings.
     */
    public PortalConfiguration(){}

	/**
	 * A locator given here makes initLocator do nothing, so no position source is created and the
	 * projector stays the one passed in.
	 */
	public PortalConfiguration(GpsLocator portalLocator,
			IGPSPositionGeoTransformer projector)
	{
		this.locator = portalLocator;
		this.gpsProjector = projector;
		return;
	}

	/**
	 * Off the device the source reads a file under WEB-INF/gps; on the device
	 * a "cam;FAKE;" marker file in the root directory selects a file source.
	 */
	private boolean configureFromFile(
			GpsSourceSettings settings,
			String configFilePath)
	{
		boolean configured = false;
		// Off the device (isReady false), the source path is derived from the config file's name.
		if (!this.isReady())
		{
			int nodeFilePos =
				configFilePath.lastIndexOf("\\");
			// Takes the text after the last backslash and drops its last 11 characters; for
			// example C:\conf\site1.properties gives site1 and the path WEB-INF/gps/site1. With no
			// backslash, lastIndexOf is -1 and the name starts at index 0.
			String nodeFileName =
				configFilePath.substring(nodeFilePos + 1, configFilePath.length() - 11);
			settings.path = "WEB-INF/gps/" + nodeFileName;
			// A configured factory class is left for initLocator to instantiate; the file factory
			// is used here only when none is configured.
			if (settings.factoryClassName == null)
			{
				settings.source =
					new FilePositionSourceFactory();
			}
			// Off the device this branch always succeeds, so buildSourceSettings never falls back
			// to the COM marker lookup there.
			configured = true;
		}
		else
		{
			// On the device, only the root directory is searched for FAKE marker files.
			File sourcesLocation = new File("\\");
			if (sourcesLocation.isDirectory())
			{
				File[] files =
					sourcesLocation.listFiles(
						new FakeFileFilter());
				if (files.length != 0)
				{
					for (int a = 0; a < files.length; a++)
					{
						String nodeFileName = files[a].getName();
						StringTokenizer elements =
							new StringTokenizer(nodeFileName, ";");
						// The name must split on ';' into exactly four fields; for example
						// cam;FAKE;7;a gives cam, FAKE, 7 and a.
						if (elements.countTokens() != 4)
						{
							continue;
						}
						String indices[] = new String[4];
						indices[0] = (String) elements.nextElement();
						indices[1] = (String) elements.nextElement();
						indices[2] = (String) elements.nextElement();
						indices[3] = (String) elements.nextElement();
						try
						{
							// The third field must parse as an integer, otherwise the file is
							// skipped.
							Integer.valueOf(indices[2]);
						}
						catch (NumberFormatException e)
						{
							continue;
						}
						catch (NullPointerException e)
						{
							continue;
						}
						// The path is the whole file name, a colon and the third field, e.g.
						// cam;FAKE;7;a:7, and the first usable file in listFiles order is taken,
						// an order the platform does not fix.
						settings.path =
							nodeFileName + ":" + indices[2];
						settings.source =
							new FilePositionSourceFactory();
						configured = true;
						return configured;
					}
				}
			}
		}
		return configured;
	}

	/**
	 * classList holds comma-separated id#className entries, e.g. 12#pkg.MyStyler. Each class is
	 * instantiated once and registered under id and under every root layout for which
	 * isInCategory(layout id, id) is true. The dataset must already have been loaded from init's
	 * stream.
	 */
	private void applyStylers(String classList)
	{
		if ((classList != null) && (classList.length() != 0))
		{
			StringTokenizer tokenizer =
				new StringTokenizer(classList, ",");
			Layout categories[] =
				this.dataset.getLayouts(this.dataset.getRoot());
			while (tokenizer.hasMoreElements())
			{
				String current = tokenizer.nextToken();
				StringTokenizer descriptor = new StringTokenizer(current, "#");
				// A non-numeric id throws NumberFormatException out of the method, while a class
				// that cannot be created is only printed and the next entry is processed.
				int id = Integer.valueOf(descriptor.nextToken()).intValue();
				String className = descriptor.nextToken();
				Factory styler = null;
				try
				{
					styler = (Factory) Reflector.createInstance(className);
					for (int a = 0; a < categories.length; a++)
					{
						if (this.dataset.isInCategory(categories[a].getId(), id))
						{
							this.registry.put(categories[a].getId(), styler);
						}
					}
					this.registry.put(id, styler);
				}
				catch (ReflectionException e)
				{
					e.printStackTrace();
				}
			}
		}
		return;
	}

	/**
	 * sid is init's baseDir argument. The log path is the stored directory joined directly to the
	 * logInFile setting with no separator, and it stays null when that setting is empty.
	 */
	private void initLogging(String sid)
	{
		String logFileName = this.getSetting("logInFile");
		String path = null;
		if ((logFileName != null) && (logFileName.length() > 0))
		{
			path = this.baseDir + logFileName;
		}
		String time = this.getSetting("positionLoggingIntervalInMs");
		// Defaults to 30000 when positionLoggingIntervalInMs is unset or empty.
		int interval = 30000;
		if ((time != null) && (time.length() > 0))
		{
			interval = Integer.valueOf(time).intValue();
		}
		this.positionTracker =
			new TrackingSession(this.locator, sid, path, interval);
		return;
	}

	/**
	 * Takes the factory class from positionSourceFactoryClassName, falling back to
	 * locator.factory; the value none disables the position source entirely.
	 */
	private GpsSourceSettings buildSourceSettings(String configFilePath)
	{
		GpsSourceSettings settings = new GpsSourceSettings();
		String factoryClassName =
			this.getSetting("positionSourceFactoryClassName");
		if ((factoryClassName == null)
			|| (factoryClassName.length() == 0))
		{
			factoryClassName =
				this.getSetting("locator.factory");
		}
		if ("none".equals(factoryClassName))
		{
			settings.enabled = false;
		}
		else
		{
			if ((factoryClassName != null)
				&& (factoryClassName.length() != 0))
			{
				settings.factoryClassName = factoryClassName;
			}
			// Only when configureFromFile fails, on the device with no usable FAKE marker, is the
			// factory object taken from the POSITION_SOURCE_FACTORY setting and the path from a
			// COM marker; with no marker at all the path stays null.
			if (!this.configureFromFile(settings, configFilePath))
			{
				settings.source =
					(PositionSourceFactory) this.getSettingValue(PortalContext.POSITION_SOURCE_FACTORY);
				settings = this.resolveSourceFromDirectory(settings);
			}
		}
		return settings;
	}

	private void initFactories()
	throws PortalException
	{
		// Each slot uses the configured class when its setting is non-empty and a built-in default
		// otherwise. A CoreException from any creation skips the remaining slots and is rethrown
		// as PortalException.
		try
		{
			String criteriaFactoryClassName =
				this.getSetting("criteriaFactoryClassName");
			if ((criteriaFactoryClassName != null)
				&& (criteriaFactoryClassName.length() > 0))
			{
				this.factories[0] =
					CoreBase.createFromClassName(criteriaFactoryClassName);
			}
			else
			{
				this.factories[0] =
					new DefaultCriteriaFactory();
			}

			String ifoiFactoryClassName =
				this.getSetting("ifoiFactoryClassName");
			if ((ifoiFactoryClassName != null)
				&& (ifoiFactoryClassName.length() > 0))
			{
				this.factories[1] =
					CoreBase.createFromClassName(ifoiFactoryClassName);
			}
			else
			{
				this.factories[1] =
					new IfoiFactory();
			}
			String ifoiHeaderFactoryClassName =
				this.getSetting("ifoiHeaderFactoryClassName");
			if ((ifoiHeaderFactoryClassName != null)
				&& (ifoiHeaderFactoryClassName.length() > 0))
			{
				this.factories[2] =
					CoreBase.createFromClassName(ifoiHeaderFactoryClassName);
			}
			else
			{
				this.factories[2] =
					new DocumentLoader();
			}
			String geometryFactoryClassName =
				this.getSetting("geometryFactoryClassName");
			if ((geometryFactoryClassName != null)
				&& (geometryFactoryClassName.length() > 0))
			{
				this.factories[3] =
					CoreBase.createFromClassName(geometryFactoryClassName);
			}
			else
			{
				this.factories[3] =
					new GeometryFactory();
			}
			String layerSourceFactoryClassName =
				this.getSetting("tiledLayerSourceFactoryClassName");
			if ((layerSourceFactoryClassName != null)
				&& (layerSourceFactoryClassName.length() > 0))
			{
				this.factories[4] =
					CoreBase.createFromClassName(layerSourceFactoryClassName);
			}
			else
			{
				this.factories[4] =
					new TiledLayerSourceFactory();
			}
		}
		catch (CoreException exception)
		{
			exception.printStackTrace();
			throw new PortalException(exception);
		}
		return;
	}
	
	@Override
	public PostRequest createRequest(
			String path, String name)
	{
		PostRequest request = null;
		
		String serverBaseUrlPC = null;
		// The device uses serverBaseURL and any other system uses serverBaseURLPC; with the chosen
		// one unset or empty the method returns null.
		if (this.isReady())
		{
		    serverBaseUrlPC =
	            this.getSetting("serverBaseURL");
		}
		else
		{
		    serverBaseUrlPC =
	            this.getSetting("serverBaseURLPC"); 
		}

		if ((serverBaseUrlPC != null)
			&& (serverBaseUrlPC.length() > 0))
		{
		    LayerEntry sourceEntry =
                this.getSource(path);
		    // A logged-in source gets one PostRequest, built from its name and id, that is reused
		    // on later calls, and the name argument is ignored; any other path gets a new request
		    // on each call.
		    if (sourceEntry != null)
		    {
		        if (sourceEntry.provider == null)
		        {
		            sourceEntry.provider =
		                new PostRequest(
                            serverBaseUrlPC,
                            sourceEntry.name,
                            sourceEntry.id);
		        }
		        request = sourceEntry.provider;
		    }
		    else
		    {
		        request =
		            new PostRequest(
	                    serverBaseUrlPC,
	                    path,
	                    name);
		    }
		}
		return request;
	}
	
	/**
	 * Uses the first empty "cam;COM...txt" marker file in the root directory
	 * and builds the source path from its second and third fields.
	 */
	protected GpsSourceSettings resolveSourceFromDirectory(
			GpsSourceSettings base)
	{
		File sourcesLocation = new File("\\");
		if (sourcesLocation.isDirectory())
		{
			File[] files =
				sourcesLocation.listFiles(new ComPortFileFilter());
			if (files.length != 0)
			{
				for (int a = 0; a < files.length; a++)
				{
					if (files[a].length() != 0)
					{
						continue;
					}
					String nodeFileName = files[a].getName();
					StringTokenizer elements =
						new StringTokenizer(nodeFileName, ";");
					// For example cam;COM1;2;a.txt gives the path COM1:2, and the fourth field is
					// not used; names without exactly four fields are passed over.
					if (elements.countTokens() == 4)
					{
						String indices[] = new String[3];
						indices[0] = (String) elements.nextElement();
						indices[1] = (String) elements.nextElement();
						indices[2] = (String) elements.nextElement();
						base.path =
							indices[1] + ":" + indices[2];
						// Only the first matching file counts; with none, base.path keeps its
						// earlier value.
						break;
					}
				}
			}
		}
		return base;
	}

	/**
	 * Attributes are stored under key.value, so two keys with equal values share one entry.
	 */
	@Override
	public Object getAttribute(Key key)
	{
		return this.attributes.get(key.value);
	}

	/**
	 * Casts the stored value to String; entries of other types, such as the position source
	 * factory, are read through getSettingValue instead.
	 */
	@Override
	public String getSetting(String name)
	{
		return (String) this.settings.get(name);
	}

	/**
	 * init queues this configuration as an initializer, so stylers are applied when
	 * start runs.
	 */
	@Override
	public void run(PortalContext context)
	{
		this.applyStylers(this.getSetting("IFoiStylerClassNames"));
		return;
	}

	@Override
	public void addTask(PortalTask task)
	{
		this.initializers.add(task);
	}

	@Override
	public void addObserver(PortalEvent observer)
	{
		if (observer != null)
		{
			this.observers.add(observer);
		}
		return;
	}

	@Override
	public void setAttribute(Key key, Object value)
	{
		this.attributes.put(key.value, value);
		return;
	}

	@Override
	public void init(
			Map settings,
			String baseDir,
			InputStream stream,
			String directory,
			String configFile)
	throws PortalException
	{
		// The caller's map is kept and modified, since entries from the properties file are added
		// to it.
		this.settings = settings;
		Properties propertySubsetOfConfigs =
			new Properties();
		// A missing properties file is ignored, and init goes on with the map alone.
		if ((configFile != null) && (configFile.length() > 0))
		{
			try
			{
				propertySubsetOfConfigs.load(new FileInputStream(configFile));
			}
			catch (FileNotFoundException exception)
			{
				;
			}
			catch (IOException exception)
			{
				new PortalException(exception);
			}
		}
		Enumeration enumerator =
			propertySubsetOfConfigs.propertyNames();
		while (enumerator.hasMoreElements())
		{
			String key = enumerator.nextElement().toString();
			String value =
				propertySubsetOfConfigs.getProperty(key);
			// Keys already in the map keep the map's value; a file value that differs only prints
			// a warning.
			if (this.settings.containsKey(key))
			{
				if (!((String) this.settings.get(key)).equals(value))
				{
					System.err.println(key + " presents in 2 config files with diff values");
				}
				continue;
			}
			this.settings.put(key, value);
		}
		
		// Settings must be merged before initLocator, which reads them, and initLogging needs the
		// locator that initLocator builds.
		this.baseDir = directory;
		this.initLocator(configFile);
		this.initFactories();
		// The baseDir argument becomes the tracking session id; without it no tracking session
		// exists.
		if (baseDir != null)
		{
			this.initLogging(baseDir);
		}
		// The catalog wraps the loaded dataset, which applyStylers later needs; a missing file is
		// ignored, and other read errors abort init.
		if (stream != null)
		{
			try
			{
				SettingsLoader dataStorage =
					SettingsLoader.getInstance();
				this.dataset =
					dataStorage.load(stream, SequenceGenerator.nextId());
				this.catalog = new Catalog(this.dataset);
			}
			catch (CoreException exception)
			{
				exception.printStackTrace();
				throw new PortalException(exception);
			}
			catch (FileNotFoundException exception)
			{
				;
			}
			catch (IOException exception)
			{
				exception.printStackTrace();
				throw new PortalException(exception);
			}
		}
		// Queued after every task added before init, so the stylers are applied after those tasks
		// when start runs.
		this.initializers.add(this);
		return;
	}

	// true when running on a Windows CE device
	@Override
	public boolean isReady()
	{
		return System.getProperty("os.name").equalsIgnoreCase("Windows CE");
	}

	/**
	 * The user logging in becomes a source named after the user. The first registration of a name
	 * wins; a null or repeated name returns false. caption (the password) is stored as the entry id.
	 */
	@Override
	public boolean login(String name, String caption, LocatorCriteria base)
	{
		boolean result = false;
		if ((name != null)
			&& (this.sources.get(name) == null))
		{
			LayerEntry entry =
				new LayerEntry();
			entry.name = name;
			entry.id = caption;
			entry.criteria = base;
			this.sources.put(entry.name, entry);
			result = true;
		}
		return result;
	}

	public Object getSettingValue(String configName)
	{
		return this.settings.get(configName);
	}

	@Override
	public boolean isLoaded()
	{
		// The inverse of isReady: true everywhere except on Windows CE.
		return !this.isReady();
	}

	public LayerEntry getSource(String name)
	{
		return (LayerEntry) this.sources.get(name);
	}

	@Override
	public UserTracker getTracker()
	{
		return this.positionTracker;
	}

	@Override
	public UserLocator getLocatorHandle()
	{
		return this.locator;
	}

	@Override
	public StatusListener getStatusListener()
	{
		return this.positionTracker;
	}

	/**
	 * Does nothing when a locator was passed to the constructor. Otherwise it picks a projector,
	 * builds the position source, creates the locator and initialises it with timings derived from
	 * settings.
	 */
	protected void initLocator(String configFile)
	throws PortalException
	{
		if (this.locator == null)
		{
			String locatorClassName =
				this.getSetting("gpsLocatorClassName");
			boolean locatorEnabled = true;
			// The value none disables the locator, though the projector and the position source
			// are still set up.
			if ("none".equals(locatorClassName))
			{
				locatorEnabled = false;
			}
			String projectorClassName =
				this.getSetting("projectorClassName");
			// An explicit projector class wins; the proj folder is searched only when the setting
			// is absent, and an empty value does neither.
			if ((projectorClassName != null)
				&& (projectorClassName.length() != 0))
			{
				try
				{
					this.gpsProjector =
						(IGPSPositionGeoTransformer) Class.forName(projectorClassName).newInstance();
				}
				catch (ClassNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (InstantiationException e)
				{
					e.printStackTrace();
				}
				catch (IllegalAccessException e)
				{
					e.printStackTrace();
				}
				if (this.gpsProjector != null)
				{
					System.err.println("projection to " + this.gpsProjector.to());
				}
			}
			else if (projectorClassName == null)
			{
				// look for projection plugin jars in the "proj" folder next to the config file
				File f =
					new File(configFile);
				String projDir =
					f.getAbsoluteFile().getParent() + File.separator + "proj";
				f = new File(projDir);
				if (f.exists() && f.isDirectory())
				{
					projDir += File.separator;
					String[] a = f.list();
					// Stops at the first jar after which both a projector and an inverse
					// transformer are known; each loaded plugin may supply either one.
					for (int i=0;i<a.length;++i)
					{
						String n = a[i];
						if (!new File(projDir+n).isFile()) continue;
						if (!n.toUpperCase(Locale.US).endsWith(".JAR")) continue;
						String tmp=f + File.separator + n;
						GpsLocator.loadPlugin(tmp);
						if (this.gpsProjector == null)
						{
							this.gpsProjector = GpsLocator.getProjector();
						}
						if (this.geoTransformer == null)
						{
							this.geoTransformer =  GpsLocator.getInverseTransformer();
						}
						if (this.gpsProjector != null && this.geoTransformer != null) break;
					}
					if (this.gpsProjector != null)
					{
						System.err.println("projection" + (this.geoTransformer != null? " and inverse projection " : "") +" plugin to " + this.gpsProjector.to());
					}
				}
			}
			GpsSourceSettings sourceSettings =
				this.buildSourceSettings(configFile);
			try
			{
				if (sourceSettings.enabled)
				{
					// A factory chosen earlier is kept; the class name is instantiated only when
					// there is none.
					if ((sourceSettings.source == null)
						&& (sourceSettings.factoryClassName != null)
						&& (sourceSettings.factoryClassName.length() != 0))
					{
						sourceSettings.source =
							(PositionSourceFactory)
								Class.forName(sourceSettings.factoryClassName).newInstance();
					}
					if ((sourceSettings.source != null)
						&& (sourceSettings.path != null)
						&& (sourceSettings.path.length() != 0))
					{
						this.gpsSource =
							sourceSettings.source.createSource(sourceSettings.path);
					}
					// An enabled source that yields no position source fails init with
					// PortalException(1), which passes the catches below. A factory or locator
					// class that cannot be loaded or created is only printed, and init goes on.
					if (this.gpsSource == null)
					{
						throw new PortalException(1);
					}
				}
				if ((locatorEnabled)
					&& (locatorClassName != null)
					&& (locatorClassName.length() > 0))
				{
					this.locator =
						(GpsLocator)
							Class.forName(locatorClassName).newInstance();
				}
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (InstantiationException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			if (this.gpsProjector == null)
			{
				System.err.println("no projection");
			}
			if (locatorEnabled)
			{
				if (this.locator == null)
				{
					// Without a usable locator class, the default locator is used.
					this.locator =	new DefaultGpsLocator();
				}
				// uinitialCenterX, uinitialCenterY and positionLoggingIntervalInMs must be set
				// here because they have no default, unlike the polling (1000) and refresh (30000)
				// intervals.
				float x =
					Float.valueOf(this.getSetting("uinitialCenterX")).floatValue();
				float y =
					Float.valueOf(this.getSetting("uinitialCenterY")).floatValue();
				String time = this.getSetting("positionPollingIntervalInMs");
				int pollingTime = 1000;
				if ((time != null) && (time.length() > 0))
				{
					pollingTime = Integer.valueOf(time).intValue();
				}
				int trackingTime = Integer.valueOf(this.getSetting("positionLoggingIntervalInMs")).intValue();
				String timeToProbe = this.getSetting("positionSourceRefreshIntervalInMs");
				int pingTime = 30000;
				if ((timeToProbe != null) && (timeToProbe.length() > 0))
				{
					pingTime = Integer.valueOf(timeToProbe).intValue();
				}
				// The point count passed to the locator is the logging interval over the polling
				// interval, but at least 10; e.g. 30000/1000 gives 30, while 5000/1000 gives 5 and
				// stays 10. The polling interval must not be zero.
				int numberOfPointsToDesappear = 10;
				int k = trackingTime / pollingTime;
                if (k >= 10)
                {
                    numberOfPointsToDesappear = k;
                }
                this.locator.initialize(
					this.gpsProjector,
					x,
					y,
					numberOfPointsToDesappear,
					this.gpsSource,
					pingTime);
			}
		}
		return;
	}

	@Override
	public UserStore getSessionStore()
	{
		return this.positionTracker;
	}

	@Override
	public UserStore getPositionSourceProvider()
	{
		return this.positionTracker;
	}

	/**
	 * The array follows HashMap key order, which is unspecified, and is empty when no one has
	 * logged in.
	 */
	@Override
	public LayerEntry[] getLayerEntries()
	{
		LayerEntry[] sources = new LayerEntry[this.sources.size()];
		Enumeration keys = Collections.enumeration(this.sources.keySet());
		int index = 0;
		while (keys.hasMoreElements())
		{
			sources[index] =
				(LayerEntry) this.sources.get(keys.nextElement());
			index++;
		}
		return sources;
	}

	@Override
	public GpsLocator getLocator()
	{
		return this.locator;
	}

	@Override
	public GpsLocator getGpsSource()
	{
		// Returns the same locator as getLocator and getLocatorHandle.
		return this.locator;
	}

	@Override
	public LocatorSource getLocatorSource()
	{
		return this.catalog;
	}

	@Override
	public Settings2 getSettings()
	{
		return this.dataset;
	}

	@Override
	public SlotTable getRegistry()
	{
		return this.registry;
	}

	@Override
	public Map getResultMap()
	{
		return this.resultMap;
	}

	@Override
	public Map getDictionary()
	{
		return this.dictionary;
	}

	@Override
	public TaskQueue getTaskQueue()
	{
		return this.responseCache;
	}

	@Override
	public Map getServiceMap()
	{
		return this.serviceMap;
	}

	/**
	 * The size is read on each pass, so tasks added while start runs also run; a PortalException
	 * from one task is printed and the rest still run. The list is then cleared, so a later call
	 * runs only tasks added since.
	 */
	@Override
	public void start()
	{
		for (int index = 0; index < this.initializers.size(); index++)
		{
			try
			{
				((PortalTask) this.initializers.get(index)).run(this);
			}
			catch (PortalException exception)
			{
				exception.printStackTrace();
			}
		}
		this.initializers.clear();
		return;
	}

	/**
	 * Runs every non-null task in the map's key order, which HashMap leaves unspecified, printing
	 * failures, and then empties the map.
	 */
	@Override
	public void runPendingTasks()
	{
		Enumeration keys =
			Collections.enumeration(this.pendingTasks.keySet());
		while (keys.hasMoreElements())
		{
			String key = (String) keys.nextElement();
			StartupTask task = (StartupTask) this.pendingTasks.get(key);
			if (task != null)
			{
				try
				{
					task.run(this);
				}
				catch (PortalException exception)
				{
					exception.printStackTrace();
				}
			}
		}
		this.pendingTasks.clear();
		return;
	}
}

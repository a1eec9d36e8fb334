/*
 * Supplies positions to subscribers from either a recorded file or the device's location
 * providers. start2 chooses the source at once through initSource and also starts InitTask. After
 * five seconds, InitTask loads transformers from jars, initializes the source with a starting
 * point and intervals from the configuration, notifies ready listeners and starts a HeadingThread
 * that pushes updates to the subscribers list. configureSource relies on gpsListener,
 * locationManager and cachedFix, which initSource sets up while InitTask is still asleep. dispose
 * stops the thread, unregisters from the location manager and stops the source.
 */
package com.briravio.android;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.briravio.portal.geotransform.DexGeoTransformerLoader;
import com.briravio.portal.geotransform.IGeoTransformer;
import com.briravio.portal.userlocator.gps.GPSPosition;
import com.briravio.portal.userlocator.gps.GpsLocationListener;
import com.briravio.portal.userlocator.gps.IGPSPositionGeoTransformer;
import com.briravio.portal.userlocator.gps.PositionSourceFactory;
import com.briravio.portal.userlocator.gps.GpsLocator;
import com.briravio.portal.userlocator.gps.PositionSource;
import com.briravio.portal.userlocator.gps.DefaultGpsLocator;
import com.briravio.portal.userlocator.gps.file.FilePositionSourceFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

public class LocationServiceImpl  extends BaseLocationService implements LocationService {

  GpsLocator positionSource;

  private static final int APP_HEADING_INTERVAL = 1000;

  private LocationManager locationManager;

  private GpsLocationListener gpsListener;

  private HeadingThread pollingTask = null;

  private float lastX;

  private float lastY;

  private IGPSPositionGeoTransformer positionGeoTransformer;

  
  private IGeoTransformer geoTransformer;
  
  private Context context;
  
  
  /**
   * Looks in the app data folder for marker files named "cam;FAKE;<qos>" that have exactly three
   * ';'-separated tokens and a numeric third token. The first .txt or .zip file in the gps
   * subfolder, matched case-insensitively, becomes the source, with the URI "path:qos". For
   * example, marker "cam;FAKE;3" and gps/track.zip give ".../gps/track.zip:3". The method returns
   * true only when such a file is chosen.
   */
  private boolean loadFromCache(GpsSourceConfig cfg) {
      final String dataFolder = settings.getConfig().getAppData();
      final File dataFolderFolder = new File(dataFolder);
      boolean loaded = false;
      File[] files = dataFolderFolder.listFiles(new FakeGpsFileFilter(this));
      if (files != null) {
          for (int i = 0; i < files.length; i++) {
              String name = files[i].getName();
              StringTokenizer st = new StringTokenizer(name, ";");
              if (st.countTokens() == 3) {
                  st.nextToken();
                  st.nextToken();
                  String qosToken = st.nextToken();
                  int qos;
                  try {
                      qos = Integer.valueOf(qosToken);
                  }
                  catch (NumberFormatException e) {
                      // A marker whose third token is not an integer is skipped.
                      continue;
                  }
                  catch (NullPointerException e) {
                	  continue;
                  }
                 
                  File dataFolder2 = new File(dataFolderFolder.getAbsolutePath() + File.separator + "gps");
                  if (dataFolder2.exists() && dataFolder2.isDirectory()) {
					  File[] files2 = dataFolder2.listFiles();
					  for (int j = 0; j < files2.length; j++) {
					  	  File file2 = files2[j];
					  	  if (file2.getName().toUpperCase(Locale.US).endsWith(".TXT") || file2.getName().toUpperCase(Locale.US).endsWith(".ZIP")) {
							  cfg.source = new FilePositionSourceFactory();
							  cfg.sourceUri = file2.getAbsolutePath() + ":" + qos;
							  return true;
					  	  }
					  }
                  }
                  else {
                	  // If there is no gps folder, scanning stops at the first valid marker.
                	  break;
                  }
              }
          }
      }
      return loaded;
  }

  
  /**
   * Each call creates and starts a new thread that polls once a second.
   */
  final void startPolling() {
    pollingTask = new HeadingThread(this, APP_HEADING_INTERVAL);
    pollingTask.start();
  }

  @Override
  public GpsLocator getPositionSource() {
    return positionSource;
  }


  @Override
  public void start2(HostContext settings, Context context) {
    
	  // Super appel
	  super.start2(settings, context);

	  // The context is stored before InitTask starts, because loadProjectJars uses it for the
	  // cache directory.
	  this.context = context;
	  
	  new Thread(new InitTask(this)).start();

	  initSource(settings, settings.getConfig().getProperty("delayToDecideNoFix"));
  }
  

  protected void initSource(HostContext settings, String delayToDecide) {
    GpsSourceConfig cfg = new GpsSourceConfig();
    // Clears the fix and sets both coordinates to NaN, which configureSource reads as "no starting
    // point yet".
    this.cachedFix = null;
    this.lastX = Float.NaN;
    this.lastY = Float.NaN;
    
    if (loadFromCache(cfg)) {
      // In file mode, a DefaultGpsLocator is the source and the file source goes into cachedFix
      // for initialize.
      this.positionSource = new DefaultGpsLocator();
      if (cfg.enabled) {
        if (cfg.source == null && !(cfg.className == null || cfg.className.length() == 0)) {
          try {
            cfg.source = (PositionSourceFactory) Class.forName(cfg.className).newInstance();
          } catch (ClassNotFoundException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          } catch (InstantiationException e) {
            e.printStackTrace();
          }
        }
        if (cfg.source != null && !(cfg.sourceUri == null || cfg.sourceUri.length() == 0)) {
          cachedFix = cfg.source.createSource(cfg.sourceUri);
        }
      }
    } else {
      // positionGeoTransformer is normally still null at this point; configureSource later passes
      // it to the listener with setTransformer.
      gpsListener = new GpsLocationListener(positionGeoTransformer, delayToDecide);
    
      locationManager = (LocationManager) settings.getSystemService(Context.LOCATION_SERVICE);
     
      // Minimum time and distance of 0 ask for every update; the GPS and network providers both
      // feed the same listener.
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
      
      locationManager.registerGnssStatusCallback(gpsListener.getStatusCallback());

      locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, gpsListener);
    
      // In live mode, the listener itself is the position source.
      this.positionSource = gpsListener;
    }
  }


  /**
   * Listeners are called in insertion order by notifyReady, which runs on the InitTask thread.
   */
  protected ArrayList readyListeners = new ArrayList();

  /**
   * One shared instance is handed to every listener; its cancel removes that listener from
   * subscribers.
   */
  SubscriptionCanceler canceler = new SubscriptionCancelerImpl(this);

  @Override
  public void addReadyListener(ReadyListener listener) {
    readyListeners.add(listener);
  }


  @Override
  public void addLocationListener(LocationListener locationListener) {
    // A listener that is already subscribed is not added a second time.
    if (!subscribers.contains(locationListener)) {
      subscribers.add(locationListener);
      locationListener.setSubscriptionCanceler(canceler);
    }
  }


  /**
   * HeadingThread walks this list every round to send updates.
   */
  protected ArrayList subscribers = new ArrayList();
  private PositionSource cachedFix;

  @Override
  public IGPSPositionGeoTransformer getTransformer() {
    return positionGeoTransformer;
  }
  

  public void removeLocationListener(LocationListener locationListener) {
    subscribers.remove(locationListener);
  }


  @Override
  public void dispose() {
    subscribers.clear();
    if (pollingTask != null) {
      pollingTask.requestStop();
      pollingTask = null;
    }
    // The location manager is only unregistered in live mode, because only then was gpsListener
    // created.
    if (gpsListener != null) {
      locationManager.unregisterGnssStatusCallback(gpsListener.getStatusCallback());
      locationManager.removeUpdates(gpsListener);
      gpsListener.stop();
      gpsListener = null;
    }
    if (positionSource != null) {
      positionSource.stop();
      positionSource = null;
    }
  }


  protected void notifyReady() {
    for (Iterator iterator = readyListeners.iterator(); iterator.hasNext();) {
      ReadyListener listener = (ReadyListener) iterator.next();
      listener.onReady();
    }
  }

  /**
   * Scans conf/aproj under the app data folder and loads every .jar file through
   * DexGeoTransformerLoader. The first non-null transformer of each kind is kept, and the scan
   * stops early once both kinds are found. Returns true when at least the GPS transformer was
   * found, and false when the folder is missing or yields none.
   */
  protected boolean loadProjectJars() {
	String bundleLocation = settings.getConfig().getAppData() + File.separator + "conf" + File.separator + "aproj";
	File bundleDirectory = new File(bundleLocation);
	if (bundleDirectory.exists() && bundleDirectory.isDirectory()) {
		String[] jarNames = bundleDirectory.list();
		for (int i = 0; i < jarNames.length; i++) {
			String string = jarNames[i];
			if (new File(bundleLocation + File.separator + string).isFile() && string.toUpperCase(Locale.US).endsWith(".JAR")) {
				DexGeoTransformerLoader loader = new DexGeoTransformerLoader(context.getCacheDir().getAbsolutePath());
				loader.loadFromJar(bundleDirectory + File.separator + string);
				if (this.positionGeoTransformer == null) {
					this.positionGeoTransformer = loader.getGpsTransformer();
				}
				if (this.geoTransformer == null) {
					this.geoTransformer = loader.getTransformer();
				}
				if (this.positionGeoTransformer != null && this.geoTransformer != null) {
					return true;
				}
			}
		}
		if (this.positionGeoTransformer != null) {
			return true;
		}
		else {
			return false;
		}
	}
	return false;
  }
  

  /**
   * Chooses the starting point in this order: the last known GPS fix, then the last known network
   * fix, then the configuration. X and Y are filled from the configuration separately, and only
   * while they are still NaN.
   */
  protected boolean configureSource() {

      if (this.gpsListener != null) {
          this.gpsListener.setTransformer(this.positionGeoTransformer);      
          
          Location location = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
          if(location != null) {
	          GPSPosition latestGPSPosition = this.gpsListener.toPosition(location);
	          lastX = latestGPSPosition.x;
	          lastY = latestGPSPosition.y;
          }
	
          if (Float.isNaN(lastX)) {
        	  location = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        	  if(location != null) {
		          GPSPosition latestGPSPosition = this.gpsListener.toPosition(location);
		    	  lastX = latestGPSPosition.x;
		    	  lastY = latestGPSPosition.y;
        	  }
	      }
      }

      if (Float.isNaN(lastX)) {
    	  // The "u"-prefixed key wins; when it is absent or empty, the plain key is used, and a
    	  // value that cannot be parsed leaves the coordinate as NaN.
    	  String val = settings.getConfig().getProperty("uinitialCenterX");
	      if(val == null || val.length() == 0) {
	    	  val = settings.getConfig().getProperty("initialCenterX");
	      }
	      if (val != null) {
	          try {
	              lastX = Float.valueOf(val);
	          }
	          catch (NumberFormatException e) {
	        	  ;
	          }
	      }
	  }
      if (Float.isNaN(lastY)) {
    	  String val = settings.getConfig().getProperty("uinitialCenterY");
	      if(val == null || val.length() == 0) {
	    	  val = settings.getConfig().getProperty("initialCenterY");
	      }
	      if (val != null) {
	          try {
	              lastY = Float.valueOf(val);
	          }
	          catch (NumberFormatException e) {
	        	  ;
	          }
	      }
	  }

      String pollingIntervalS = settings.getConfig().getProperty("positionPollingIntervalInMs");
      // Defaults are 1000 ms for polling, 30000 for logging and 30000 for refresh. A non-numeric
      // value throws NumberFormatException out of this method.
      int pollingInterval = (pollingIntervalS==null || pollingIntervalS.length()==0) ? 1000 : Integer.valueOf(pollingIntervalS);
      String loggingIntervalS = settings.getConfig().getProperty("positionLoggingIntervalInMs");
      int loggingInterval = (loggingIntervalS==null || loggingIntervalS.length()==0) ? 30000 : Integer.valueOf(loggingIntervalS);
      String refreshIntervalS = settings.getConfig().getProperty("positionSourceRefreshIntervalInMs");
      int refreshInterval = (refreshIntervalS==null || refreshIntervalS.length()==0) ? 1000*30 : Integer.valueOf(refreshIntervalS);

      // For example, 30000/1000 gives 30, while 5000/1000 gives 5, which is raised to the floor of
      // 10.
      int compressionFactor = (int) (loggingInterval / pollingInterval);
      compressionFactor = (compressionFactor < 10) ? 10 : compressionFactor; 

      // This method always returns true once initialize returns.
      positionSource.initialize(positionGeoTransformer, lastX, lastY, compressionFactor, cachedFix, refreshInterval);
    
      return true;
  }
  
}

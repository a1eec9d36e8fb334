/*
 * Connects the orientation sensor and location updates to a native map object, whose handle is
 * kept in _cppPointer. Public calls such as updateLocation, updateCompass and forceViewOnPoint
 * record the latest state in fields. They then enqueue a reflective call to the matching glThread
 * method on _glThreadCommandList, and that method invokes a static native with the handle. init
 * turns LauncherConfig properties into the _mapBitPrefs bit set and speed limits, which
 * initCppObject passes to nativeMapInit, and it registers the compass listener. The lifecycle
 * methods detach the GPS subscription and the sensor on stop, register the sensor again on show,
 * and recenter on the last fix when mustOpenMapOnGps allows it.
 */
package com.briravio.android.gles;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.briravio.android.LauncherConfig;
import com.briravio.android.LocationListener;
import com.briravio.android.ReadyListener;
import com.briravio.android.SubscriptionCanceler;

import java.lang.reflect.Method;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A renderer to make it easier to implement map views.
 */
public class GlesMapRenderer extends AGlesRenderer implements SensorEventListener, LocationListener, ReadyListener {
	
	/**
	 * Bit flags for _mapBitPrefs, combined with OR; each is a distinct power of two.
	 */
	public static final int pb_firstMapViewWithBigScale = 1;
	public static final int pb_enableRefocusButton = 2;
	public static final int pb_doLog = 4;
	
	public static final int pb_doZoomAccordingToSpeed = 8;
	public static final int pb_DoNotUseBadGPSFix = 16;
	public static final int pb_DoNotDoubleLowMapLevel = 32;
	
	public static final int pb_DoNotDrawHighlightLine = 64;
	public static final int pb_RecenterToHihlightAndUserPos = 128;
	public static final int pb_DisableRefocusAtStart = 256;
	
	/**
	 * Values for the prefs argument of updateCompass; onSensorChanged sends ForceCompassMode.
	 */
	public static final int compassPrefs_ForceCompassMode = 1;
	public static final int compassPrefs_AlsoUseXAxisAngle = 2;
	
	protected SubscriptionCanceler _GpsSubscriptionCanceler;
	protected Context _Context;
	protected boolean _gpsReceivedOnce;
	
	private static Method setViewMethod = null;
	private static Method forceViewMethod = null;
	private static Method forceBestDetailsMethod = null;
	private static Method updateCompassMethod = null;
	private static Method updateLocationMethod = null;
	SensorManager sensorManager;
	Sensor compassSensor;
	private float compassAngle = 0f;
	
	/**
	 * Cleared while an accurate GPS heading drives the compass, and glThreadUpdateCompass ignores
	 * sensor readings during that time.
	 */
	protected boolean _magneticCompassGivesAngle = true;
	protected float _userPositionX = 0;
	protected float _userPositionY = 0;
	/**
	 * -1 means no known heading; glThreadUpdateLocation treats it as not accurate.
	 */
	protected float _userHeading = -1.0f;
	protected float _speedMs = 0;
	protected int _fixState = 0;
	public String _dataPath = null;
	public int _mapBitPrefs = 0;
	
	/**
	 * Speed limits in metres per second. The defaults are about 15 km/h and 90 km/h, and init
	 * replaces them from km/h properties.
	 */
	public float _firstZoomSpeedLimit = 4.16f;
	public float _secondZoomSpeedLimit = 25.0f;
	public float _mapDpiRatio = 1;
	public float _svgDpiRatio = 2;
	private Handler messageHandler;
	
	/**
	 * Same pattern as the other enqueuing methods: the Method is resolved once into a static, and
	 * if the lookup fails the request is silently dropped. The overload with a leading int handle
	 * is the native call that runs later.
	 */
	public void forceViewOnPoint(float x, float y, float scaleRatio) {
		if (forceViewMethod == null) {
			try {
				forceViewMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadForceViewOnPoint", new Class[] { float.class, float.class, float.class });
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (forceViewMethod != null) {
			_glThreadCommandList.enqueue(forceViewMethod, x, y, scaleRatio);
		}
	}
	
	public void forceViewOnPointWithBestDetails(float x, float y) {
		if (forceBestDetailsMethod == null) {
			try {
				forceBestDetailsMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadForceViewOnPointWithBestDetails", new Class[] { float.class, float.class });
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (forceBestDetailsMethod != null) {
			_glThreadCommandList.enqueue(forceBestDetailsMethod, x, y);
		}
	}
	
	protected void glThreadForceViewOnPoint(float x, float y, float scaleRatio) {
		forceViewOnPoint(_cppPointer, x, y, scaleRatio);
	}
	
	protected void glThreadForceViewOnPointWithBestDetails(float x, float y) {
		forceViewOnPointWithBestDetails(_cppPointer, x, y);
	}
	
	protected void glThreadSetViewOnUserPosAndCoord(float x, float y) {
		setViewOnUserPosAndCoord(_cppPointer, x, y);
	}
	
	/**
	 * Only qW is forwarded, as the angle, with zeros for the other two.
	 */
	protected void glThreadUpdateCompass(float qW, float qX, float qY, int prefs) {
		if (_magneticCompassGivesAngle) {
			updateCompass(_cppPointer, qW, 0, 0, prefs);
		}
	}
	
	protected void glThreadUpdateLocation(float x, float y, float theta, float heading, float speed, int locationEstimator1) {
		// Uses the fields that updateLocation last stored, not this call's arguments. The heading
		// counts when the fix state is 5, the heading is known and the speed is above 1 m/s. For
		// example, a heading of 90 at 3 m/s sends -π/2 radians with prefs 1, ForceCompassMode.
		boolean accurate = _fixState == 5 && (_userHeading != -1) && !(_speedMs <= 1);
		if (accurate) {
			_magneticCompassGivesAngle = false;
			float endTheta = ( float ) Math.toRadians(-_userHeading);
			if (_cppPointer != 0) {
				updateCompass(_cppPointer, endTheta, 0.0f, 0.0f, 1);
			}
		} else {
			// Without a reliable fix the sensor takes over again, and the stored heading and speed
			// are reset so later checks fail until a new fix arrives.
			_magneticCompassGivesAngle = true;
			_userHeading = -1f;
			_speedMs = 0;
		}
		updateLocation(_cppPointer, x, y, heading, speed, locationEstimator1);
	}
	
	public void init(RendererListener rendererView, Context context, LauncherConfig config, float devicePixelRatio, float svgDpiRatio) {
		super.init(rendererView);
		_Context = context;
		_dataPath = config.getAppData();
		_mapDpiRatio = devicePixelRatio;
		_svgDpiRatio = svgDpiRatio;
		// Rebuilt from zero on each init; subclasses add their own bits after calling this.
		_mapBitPrefs = 0;
		String sFirstMapViewWithBigScale = config.getProperty("firstMapViewWithBigScale");
		if ((sFirstMapViewWithBigScale != null) && (sFirstMapViewWithBigScale.equalsIgnoreCase("TRUE"))) {
			_mapBitPrefs |= pb_firstMapViewWithBigScale;
		}
		String automaticRefocus = config.getProperty("automaticRefocus");
		// The refocus button is enabled unless automaticRefocus is exactly "true", ignoring case,
		// so a missing property also enables it.
		if ((null == automaticRefocus) || ( ! automaticRefocus.equalsIgnoreCase("TRUE"))) {
			_mapBitPrefs |= pb_enableRefocusButton;
		}
		String sZoomAccordingToSpeed = config.getProperty("zoomAccordingToSpeed");
		if ((null != sZoomAccordingToSpeed) && (sZoomAccordingToSpeed.equalsIgnoreCase("TRUE"))) {
			_mapBitPrefs |= pb_doZoomAccordingToSpeed;
			// Both km/h properties must then be present and numeric, because Float.valueOf throws
			// on null or bad text. Dividing by 3.6 converts to m/s, for example 36 km/h gives 10
			// m/s.
			_firstZoomSpeedLimit = (Float.valueOf(config.getProperty("firstSpeedLimitKmH")) / 3.6f);
			_secondZoomSpeedLimit = (Float.valueOf(config.getProperty("secondSpeedLimitKmH")) / 3.6f);
		}
		String doNotDoubleLowMapLevel = config.getProperty("doNotDoubleLowMapLevel");
		if ((doNotDoubleLowMapLevel != null) && (doNotDoubleLowMapLevel.equalsIgnoreCase("TRUE"))) {
			_mapBitPrefs |= pb_DoNotDoubleLowMapLevel;
		}
		sensorManager = ( SensorManager ) _Context.getSystemService(Context.SENSOR_SERVICE);
		{
			// Uses the first orientation sensor if the device lists one; otherwise no compass
			// updates arrive.
			List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
			if (list.size() > 0) {
				compassSensor = list.get(0);
				if (compassSensor != null) {
					// register for changes in the compass bearing.
					sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_UI);
				}
			}
		}
		
		// The start view is chosen in this order: the view saved by a previous stop (x, y, scale),
		// else the last GPS position, else the configured initial center.
		if (_hasBeenPreviouslyStoppedByOnStop) {
			forceViewOnPoint(_previousOnPauseView[0], _previousOnPauseView[1], _previousOnPauseView[2]);
			_hasBeenPreviouslyStoppedByOnStop = false;
		} else {
			if (_gpsReceivedOnce) {
				forceViewOnPointWithBestDetails(_userPositionX, _userPositionY);
			} else {
				initMapCenter(config);
			}
		}
		// Created last, and onCppDestroy uses it, so init must run before a destroy.
		messageHandler = new RendererMessageHandler(this);
	}
	
	@Override
	protected int initCppObject() {
		return nativeMapInit(_dataPath, _javaBridge, _mapDpiRatio, _svgDpiRatio, _mapBitPrefs, _firstZoomSpeedLimit, _secondZoomSpeedLimit);
	}
	
	protected void initMapCenter(LauncherConfig config) {
		// A missing or unparsable coordinate becomes 0. The view moves only when both are
		// non-zero, so X "12.5" with no Y leaves the view unchanged.
		float[] userInitialCenter = new float[2];
		
		try {
			userInitialCenter[0] = Float.valueOf(config.getProperty("uinitialCenterX")).floatValue();
		} catch (Exception e) {
			userInitialCenter[0] = 0f;
		}
		try {
			userInitialCenter[1] = Float.valueOf(config.getProperty("uinitialCenterY")).floatValue();
		} catch (Exception e) {
			userInitialCenter[1] = 0f;
		}
		if ((userInitialCenter[0] != 0) && (userInitialCenter[1] != 0)) {
			forceViewOnPointWithBestDetails(userInitialCenter[0], userInitialCenter[1]);
		}
	}
	
	/**
	 * Whether the map is centered on the last user location when the window is shown. Override it in a subclass to change this.
	 */
	public boolean mustOpenMapOnGps() {
		return true;
	}
	
	@Override
	protected void notifyPOIClick(String ttclick, String listId, int index) {
		// A "tt:" prefix is stripped and the rest is handed to openToolTipAskIfoi, so "tt:abc"
		// passes "abc". Any other click goes to the parent.
		if (ttclick.startsWith("tt:")) {
			ttclick = ttclick.substring(3);
			openToolTipAskIfoi(ttclick);
		} else {
			super.notifyPOIClick(ttclick, listId, index);
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	/**
	 * The location service is ready. Nothing to do here: positions reach the map through
	 * updateLocation.
	 */
	@Override
	public void onReady() {
	}
	
	@Override
	public void onCppDestroy() {
		// The message is posted before the parent destroys the native object.
		messageHandler.sendEmptyMessage(0);
		super.onCppDestroy();
	}
	
	@Override
	public void onHideWindow() {
		super.onHideWindow();
	}
	
	/**
	 * The map view is released: the renderer leaves the location service's subscribers and
	 * stops listening to the compass sensor.
	 */
	@Override
	public void onStop() {
		if (_GpsSubscriptionCanceler != null) {
			_GpsSubscriptionCanceler.cancel(this);
			_GpsSubscriptionCanceler = null;
		}
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
			// Setting these to null is what lets onShowWindow register the listener again.
			sensorManager = null;
			compassSensor = null;
		}
		super.onStop();
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensor = event.sensor.getType();
		float[] values = event.values;
		// values[0] is the azimuth in degrees. It is negated and converted to radians, so 90°
		// becomes -π/2.
		if (sensor == Sensor.TYPE_ORIENTATION) {
			float x = (float) Math.toRadians(-values[0]);
			updateCompass(x, 0, 0, compassPrefs_ForceCompassMode);
		}
	}
	
	@Override
	public void onShowWindow() {
		if (_Context != null) {
			// Registers again only after onStop has cleared both fields, which avoids registering
			// twice.
			if ((compassSensor == null) && (sensorManager == null)) {
				SensorManager manager = ( SensorManager ) _Context.getSystemService(Context.SENSOR_SERVICE);
				sensorManager = manager;
				// get the sensor
				compassSensor = manager.getSensorList(Sensor.TYPE_ORIENTATION).get(0);
				if (compassSensor != null) {
					// register for changes in the compass bearing.
					manager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_UI);
				}
			}
		}
		
		// GlesMapEdRenderer returns false here, so the editor never jumps to the GPS fix when
		// shown.
		if (mustOpenMapOnGps()) {
			if (_gpsReceivedOnce) {
				forceViewOnPointWithBestDetails(_userPositionX, _userPositionY);
			}
		}
		super.onShowWindow();
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		// Sends the last known location straight to the native object rather than through the
		// queue, with _fixState as the estimator argument.
		if (_cppPointer != 0) {
			updateLocation(_cppPointer, _userPositionX, _userPositionY, _userHeading, _speedMs, _fixState);
		}
	}
	
	@Override
	public void setSubscriptionCanceler(SubscriptionCanceler subscriptionCanceler) {
		this._GpsSubscriptionCanceler = subscriptionCanceler;
	}
	
	public void setViewOnUserPosAndCoord(float x, float y) {
		if (setViewMethod == null) {
			try {
				setViewMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadSetViewOnUserPosAndCoord", new Class[] { float.class, float.class });
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (setViewMethod != null) {
			_glThreadCommandList.enqueue(setViewMethod, x, y);
		}
	}
	
	public void updateCompass(float qW, float qX, float qY, int prefs) {
		compassAngle = qW;
		if (updateCompassMethod == null) {
			try {
				updateCompassMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadUpdateCompass", new Class[] { float.class, float.class, float.class, int.class });
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (updateCompassMethod != null) {
			_glThreadCommandList.enqueue(updateCompassMethod, qW, qX, qY, prefs);
		}
	}
	
	@Override
	public void updateLocation(float x, float y, float theta, float heading, float speed, int gpsFixState) {
		// Fields are written before enqueuing, so glThreadUpdateLocation and onSurfaceCreated read
		// the newest values. _gpsReceivedOnce is never reset here.
		_userPositionX = x;
		_userPositionY = y;
		_userHeading = heading;
		_speedMs = speed;
		_fixState = gpsFixState;
		if (gpsFixState >0 ) _gpsReceivedOnce = true;
		if (updateLocationMethod == null) {
			try {
				updateLocationMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadUpdateLocation", new Class[] { float.class, float.class, float.class, float.class, float.class, int.class });
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (updateLocationMethod != null) {
			_glThreadCommandList.enqueue(updateLocationMethod, x, y, theta, heading, speed, gpsFixState);
		}
	}
	
	/**
	 * The native calls are static and take the native object handle as their first argument;
	 * callers elsewhere treat 0 as no object.
	 */
	protected static native void forceViewOnPoint(int cppPointer, float x, float y, float scaleRatio);
	
	protected static native void forceViewOnPointWithBestDetails(int cppPointer, float x, float y);
	
	public static native int nativeMapInit(String dataPath, Object javaBridge, float devicePixelRatio, float svgDpiRatio, int mapBitPrefs, float firstZoomSpeedLimit, float secondZoomSpeedLimit);
	
	protected static native void nativeSetViewMode(int cppPointer, int viewType);
	
	protected static native void setViewOnUserPosAndCoord(int cppPointer, float x, float y);
	
	protected static native void updateCompass(int cppPointer, float qW, float qX, float qY, int prefs);
	
	protected static native void updateLocation(int cppPointer, float x, float y, float theta, float heading, int locationEstimator1);
	
}

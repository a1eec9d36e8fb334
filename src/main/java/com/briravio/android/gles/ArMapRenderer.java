package com.briravio.android.gles;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;

import com.briravio.android.LauncherConfig;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * ArMapRenderer is the map renderer used by the augmented reality view.
 */
@SuppressLint("NewApi")
public class ArMapRenderer extends GlesMapRenderer
{
	final AugmentedRealityGlView view;
	/**
	 * Speed thresholds are in m/s: the defaults are 4.16 (about 15 km/h) and 25 (90 km/h).
	 */
	public float firstSpeedLimit = 4.16f;
	public float secondSpeedLimit = 25f;
	public int mapFlags = 0;
	
	public ArMapRenderer(AugmentedRealityGlView view)
	{ 
		super(); 
		this.view = view; 
	}

	public void initMap(RendererListener listener, LauncherConfig config, float latitude, float longitude) 
	{
		super.init(listener, view.context, config, latitude, longitude);
		// mapFlags bits are 1 for a big first scale, 2 for automatic refocus off and 8 for zoom by
		// speed. The reset keeps a second init from inheriting old bits.
		mapFlags = 0;
		String firstMapViewWithBigScale = config.getProperty("firstMapViewWithBigScale");
		if (firstMapViewWithBigScale != null)
		{
			if (firstMapViewWithBigScale.equalsIgnoreCase("TRUE"))
				mapFlags |= 1; // first map view with a large scale
		}
		String automaticRefocus = config.getProperty("automaticRefocus");
		// Refocus stays off unless the property is "true" in any case; a missing property means
		// off.
		if (   (automaticRefocus == null)
			 || (!automaticRefocus.equalsIgnoreCase("TRUE")) )
			mapFlags |= 2; // automatic refocus off
		String zoomAccordingToSpeed = config.getProperty("zoomAccordingToSpeed");
		if (   (zoomAccordingToSpeed != null)
			 && (zoomAccordingToSpeed.equalsIgnoreCase("TRUE")) )
		{
			mapFlags |= 8; // zoom according to speed
			// Converts km/h to m/s, so 54 km/h gives 15 m/s. With speed zoom on, both properties
			// must be present and numeric, or Float.valueOf throws.
			firstSpeedLimit = Float.valueOf(config.getProperty("firstSpeedLimitKmH")) / 3.6f;
			secondSpeedLimit = Float.valueOf(config.getProperty("secondSpeedLimitKmH")) / 3.6f;
		}
		initMapCenter(config);
	}
	
	public int getCppPointer()
	{
		return _cppPointer;
	}
	
	@Override
	protected int initCppObject() 
	{
		// Is 1 only without a POI and without the orientation method. Because CameraPreview clears
		// that method, the result depends on whether the preview surface has changed yet.
		int uniqueSatelliteUnavailable = 1;
		if (AugmentedRealityGlView.displayOrientationMethod != null)
			uniqueSatelliteUnavailable = 0;
		if (view.hasPoi)
			uniqueSatelliteUnavailable = 0;
		return AugmentedRealityGlView.nativeARViewInit(view.poiId, _javaBridge, _mapDpiRatio, mapFlags, firstSpeedLimit, secondSpeedLimit, uniqueSatelliteUnavailable);
	}

	@Override
	public void notifyMessage(final String message)
	{
		// Hands the text to view.mainHandler under key "p", so it is handled on that handler's
		// thread rather than the caller's.
		Message msg = Message.obtain();
		final Bundle bundle = msg.getData();
		bundle.putString("p", message);
		view.mainHandler.sendMessage(msg);
	}
	
	/**
	 * Activate the POI handler when a POI is clicked on the OpenGL object 
	 * @param url the URL associated with the POI 
	 * @param text the text displayed on the OpenGL screen
	 * @param style an integer representing the style to use 
	 */
	@Override
	public synchronized void notifyPOIClick(String url, String text, int style)
	{
		boolean isHandled = false;
		// "arcctt:" URLs load info for the key after the 7-char prefix ("arcctt:42" loads "42"),
		// and only when a button exists. These and "tt:" URLs never reach the base handler.
		if (url.startsWith("arcctt:")) // Handle the augmented reality call to the custom tool tips
		{
			if (view.button != null)
			{
				String key = url.substring(7);
				view.loadInfo(key);
			}
			isHandled = true;
		}
		else if (url.startsWith("tt:")) // Silently ignored
		{
			isHandled = true;
		}
		
		if (!isHandled)
            super.notifyPOIClick(url, text, style);
	}

	/**
	 * Cancels the GPS subscription before destroying the native object.
	 */
	@Override
	public void onCppDestroy()
	{
		// The subscription is cancelled before the native object is destroyed. The field is
		// cleared so a second destroy does not cancel again.
		if (_GpsSubscriptionCanceler != null) { _GpsSubscriptionCanceler.cancel(view); _GpsSubscriptionCanceler = null; }
		super.onCppDestroy();
	};

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{ 
		super.onSurfaceCreated(gl, config);
		// Runs after the base surface setup, on every surface creation, including after the GL
		// context is recreated.
		onShowWindow(); 
	}
}

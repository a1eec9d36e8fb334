/*
 * Stacks a camera preview and a translucent GL map surface in one FrameLayout, and drives a native
 * AR renderer through the integer pointer held by its ArMapRenderer. The constructor builds both
 * views, starts the renderer and registers for accelerometer and magnetometer events. Each sensor
 * event smooths the readings, builds a rotation matrix and pushes it to native code, then asks for
 * a redraw. Location updates take the same route. release() tears down the subscription, sensors,
 * camera and GL surface, while resume() and pausePreview() only restart or stop what still exists.
 */
package com.briravio.android.gles;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.briravio.android.LauncherConfig;
import com.briravio.android.LocationListener;
import com.briravio.android.SubscriptionCanceler;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class AugmentedRealityGlView extends FrameLayout 
implements Camera.AutoFocusCallback, SensorEventListener, LocationListener{
	static Method displayOrientationMethod = null;
	
	protected String infoKey;
	
	Button button;
	public SubscriptionCanceler subscriptionCanceler;
	
	protected String poiId = "";
	protected boolean hasPoi = false;
	
	protected static native int nativeARViewInit(String resDir, Object gles2Bridge, float font_size, int forced_width, float tile_size, float label_size, int color);
	protected static native void nativeSetMapAsVisible(int _cppPointer, boolean visible);
	protected static native void nativeUpdateCameraParameters (int _cppPointer, 
			float fov,  
			float m00, float m01, float m02, float m10, float m11, float m12, float m20, float m21, float m22);
	protected static native void updateLocation (int _cppPointer, 
			float lat, float lng,
			float alt,
			float accuracy,
			float speed,
			int status);

	protected CameraPreview cameraPreview=null;

	private MapGlSurfaceView glSurface=null;
	ArMapRenderer renderer=null;
	
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private Sensor magnetometer;
	/**
	 * Ring buffers of the last 12 raw samples, indexed [axis][slot]; onSensorChanged averages at
	 * most the newest 8 of them.
	 */
	private float[][] accelHistory = new float[3][12];
	private float[][] magHistory = new float[3][12];
	/**
	 * Total samples received per sensor, used both as the ring write position (count modulo 12)
	 * and to limit averaging before the ring holds 8 samples.
	 */
	int accelCount=0, magCount=0;
	/**
	 * Unit-length averaged direction vectors that feed SensorManager.getRotationMatrix; both
	 * persist between events, so each sensor's event reuses the other sensor's latest value.
	 */
	private float[] gravity = new float[3];
	private float[] geomagnetic = new float[3];
	private float[] rotationMatrix= new float[9];
	
	protected boolean wasVisible=false;
	
	protected ArMapRenderer createRenderer(){
		return new ArMapRenderer(this);
	}
/**
 * The context is cast to both Activity and RendererListener, so it must implement both. The
 * renderer is initialised before it is attached to the GL surface.
 */
public  AugmentedRealityGlView (Context context, LauncherConfig launcherConfig, float tileSize, float fontSize) {
	super(context);

	activity=(Activity) context;
	if(displayOrientationMethod==null){
		try {
			Class<?> cameraClass = Camera.class;
			displayOrientationMethod = cameraClass.getMethod("setDisplayOrientation",  new Class[]{ Integer.TYPE });
			displayOrientationMethod=null;
		} catch (SecurityException e1) {
		} catch (NoSuchMethodException e1) {
		}
	}
	mainHandler=new CameraMessageHandler(this);
	messageHandler=new PoiLabelMessageHandler(this);
	this.context=context;
	poiId=launcherConfig.getAppData();
	cameraPreview = new CameraPreview(this, this.context);
	
	addView(cameraPreview);
	
	glSurface = new MapGlSurfaceView(context);
	renderer=createRenderer();
	renderer.initMap((RendererListener)context, launcherConfig, tileSize, fontSize);

    // An 8-bit alpha channel with a translucent holder format lets transparent parts of the GL
    // frame stay transparent; depth is 16-bit with no stencil.
    glSurface.setEGLConfigChooser(8,8,8,8,16,0);
	glSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    FrameLayout.LayoutParams lp= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
    		FrameLayout.LayoutParams.MATCH_PARENT);
	// Inserted at child index 0, so the GL surface comes before the camera preview in child order.
	addView(glSurface, 0, lp);
	glSurface.setRenderer(renderer);
    // Frames are drawn only when requestRender is called, which onSensorChanged and updateLocation
    // do.
    glSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    PoiButtonMessageHandler H = new PoiButtonMessageHandler(this);
    DelayedStartRunnable delayedStartRunnable = new DelayedStartRunnable(this, H);
	// run() is called directly on the constructing thread, not posted to a handler.
	delayedStartRunnable.run();

	// Non-zero defaults let a rotation matrix be built when only one of the two sensors has
	// reported so far.
	geomagnetic[1]=1; gravity[2]=1;
	sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
	if (sensorList.size() > 0) accelerometer = sensorList.get(0);
	List<Sensor> compassList = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
	if (compassList.size() > 0) magnetometer = compassList.get(0);
	sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
}


protected Context context;
protected Activity activity;
/**
 * Combines display rotation with the camera's mounting orientation to get the preview rotation in
 * degrees. getRotation is looked up by reflection; if it cannot be found or invoked, the
 * getOrientation value is used. CameraInfo is read the same way. Example for a back camera with
 * orientation 90 and display rotation 270: (90 - 270 + 360) % 360 = 180. Example for a front
 * camera with orientation 270 and rotation 0: 270 % 360 = 270, then (360 - 270) % 360 = 90.
 */
public static int computeCameraDegrees(Activity totoActivity, int cameraId, Camera cam){	
	int degrees = totoActivity.getWindowManager().getDefaultDisplay().getOrientation();
	
	int rotationInt=-1;
	
	Class<?> displayClass=null;
	Method getRotationMethod=null;
	try {
		displayClass=Class.forName("android.view.Display");
	} catch (ClassNotFoundException e) {
		e.printStackTrace();
	}
	
	if(displayClass!=null){
		try {
			getRotationMethod = displayClass.getMethod("getRotation");
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	
	if(getRotationMethod!=null){
		try {
			Object rotObject = getRotationMethod.invoke(totoActivity.getWindowManager().getDefaultDisplay());
			rotationInt = (Integer)rotObject;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	// rotationInt stays -1 when the reflective lookup or call failed.
	if(rotationInt==-1){
		Log.v("events", "camera degrees from getOrientation:"+degrees);
	}
	else {
		switch (rotationInt) {
		case Surface.ROTATION_0: degrees = 0; break;
		case Surface.ROTATION_90: degrees = 90; break;
		case Surface.ROTATION_180: degrees = 180; break;
		case Surface.ROTATION_270: degrees = 270; break;
		default: degrees = 0;
		}
		Log.v("events", "camera degrees from getRotation:"+degrees);
	}

	int info_orientation = -1;
	int info_facing = 1;
	boolean getCamerainfoOrientation=false;
	boolean getCamerainfoFacing=false;
	
	Class<?> cameraInfoClass=null;
	
	try {
		cameraInfoClass=Class.forName("android.hardware.Camera$CameraInfo");
	} catch (ClassNotFoundException e) {
		e.printStackTrace();
	}
	
	Method getCamerainfoMethod=null;
	try {
		getCamerainfoMethod = cam.getClass().getMethod("getCameraInfo", new Class[]{Integer.TYPE,cameraInfoClass });
	} catch (SecurityException e) {
	} catch (NoSuchMethodException e) {
	}
		
	if(getCamerainfoMethod!=null&&cameraInfoClass!=null){
		Object cameraInfo = null;
		try {
			cameraInfo = cameraInfoClass.getConstructor().newInstance();
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		if(cameraInfo!=null){
			try {
				// Static method, so the receiver is null; this fills cameraInfo for camera index
				// 0.
				getCamerainfoMethod.invoke(null, new Object[]{0, cameraInfo});
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}	

			Field  orientationInfoField=null;
			Field  faceInfoField=null;
			if(cameraInfoClass!=null){
				try {
					orientationInfoField = cameraInfoClass.getField("orientation");
					faceInfoField = cameraInfoClass.getField("facing");
				} catch (SecurityException e) {
				} catch (NoSuchFieldException e) {
				}
			}
			if(orientationInfoField!=null){
				try {
					info_orientation = orientationInfoField.getInt(cameraInfo);
					Log.v("events", "camerainfo_orientation:"+info_orientation);
					getCamerainfoOrientation=true;
				} catch (IllegalArgumentException e) {
				} catch (IllegalAccessException e) {
				}
			}
			if(faceInfoField!=null){
				try {
					info_facing = faceInfoField.getInt(cameraInfo);
					Log.v("events", "camerainfo_face:"+info_facing);
					getCamerainfoFacing=true;
				} catch (IllegalArgumentException e) {
				} catch (IllegalAccessException e) {
				}
			}
		}
	}
	
	int result=0;
	// The result is 90 only when neither CameraInfo field could be read.
	if(!getCamerainfoOrientation&&!getCamerainfoFacing){
		//haven't got CameraInfo. Assume device in portrait mode, which is the case for many devices.
		Log.v("events", "camera degrees final result: 90");
		result=90;
	}
	else {
		if(info_facing==Camera.CameraInfo.CAMERA_FACING_FRONT){
			result = ((info_orientation + degrees) % 360);
			result = (360 - result) % 360;  // compensate the mirror
		}
		else {
			result = (info_orientation - degrees + 360) % 360;
		}
		Log.v("events", "camera degrees final result:"+result);
	}

	return result;
}

/**
 * A native pointer of 0 means the native side is not initialised, so the call is skipped.
 */
public void setMapVisible(boolean visible){
	int ptr=renderer.getCppPointer();
	if(ptr!=0){
		nativeSetMapAsVisible(ptr, visible);
	}
}
/**
 * wasVisible is captured before the camera preview is removed. Camera stop and release failures
 * are swallowed so the remaining teardown still runs.
 */
public void release(){

	if(subscriptionCanceler!=null){
		subscriptionCanceler.cancel(this);
		subscriptionCanceler=null;
	}

	if(sensorManager!=null){
		sensorManager.unregisterListener(this);
	}
	
	wasVisible=getVisibility() == View.VISIBLE;
	
	if(cameraPreview!=null){
		if(cameraPreview.camera!=null){
			try {
				cameraPreview.camera.stopPreview();
				cameraPreview.camera.release();
			}
			catch(Exception e){
				
			}
			
			cameraPreview.camera=null;
		}
		// After this, cameraPreview is null, so a later resume() shows only the renderer and does
		// not restart a camera.
		this.removeView(cameraPreview);
		cameraPreview=null;
	}

	if(renderer!=null&&renderer._cppPointer!=0){
		renderer.onHideWindow();
	}
	
	if(glSurface!=null){
		glSurface.onPause();
	}
}

public void setSvgContent(String svg){
	renderer.setSvg(svg);
}

public void resume(){
	if(renderer!=null&&renderer._cppPointer!=0){
		renderer.onShowWindow();
	}

	if(cameraPreview!=null&&cameraPreview.camera!=null)
		cameraPreview.camera.startPreview();
}
public void pausePreview(){
	if(cameraPreview!=null&&cameraPreview.camera!=null){
		try{
			cameraPreview.camera.stopPreview();
		}
		catch(Exception e){
			
		}
	}
}

/**
 * An empty string is passed straight to messageHandler under key "p". Otherwise the text before
 * the first colon becomes the id and the text after it becomes the count. For example, "42:3"
 * gives infoKey "getInfoFoi?id=42" and url "tt.txt?id=42&nb=3". If the suffix is not an integer,
 * as in "42:x", or there is no colon, the count stays 0.
 */
protected void loadInfo(String infos) {
	if(infos.length()==0){
		Message msg = Message.obtain();
		Bundle b = msg.getData();
		b.putString("p", infos);
		messageHandler.sendMessage(msg);
		return;
	}
	int nb=0;
	int si=infos.indexOf(":");
	if(si!=-1){
		String v = infos.substring(0,si);
		try {
			nb=Integer.parseInt(infos.substring(si+1));
			infos=v;
		}
		catch(Throwable t) {
			infos=v;
		}
	}

	infoKey = "getInfoFoi?id="+infos;
	String url= "tt.txt?id="+infos;
	url+="&nb=";
	url+=nb;
	LabelTextCallback callback = new LabelTextCallback(this);
	RequestFactory.getInstance().createRequest(url, callback);
}


protected Handler mainHandler;
protected Handler messageHandler;
public AGlesRenderer getRenderer() {
	return this.renderer;
}

@Override
public void onAccuracyChanged(Sensor sensor, int accuracy) {
}

@Override
public void onAutoFocus(boolean success, Camera camera) {
}

/**
 * Each axis is summed over the newest min(8, count) ring slots and then normalised, so the result
 * is the average direction. For example, at accelCount 20 the slots read are (19 - i) % 12 = 7
 * down to 0. Any exception is printed and the event is dropped.
 */
@Override
public void onSensorChanged(SensorEvent event) {

	try{
		
		int nhistory=8;
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			
			int index = (accelCount++) % 12;
			accelHistory[0][index] = event.values[0];
			accelHistory[1][index] = event.values[1];
			accelHistory[2][index] = event.values[2];
			nhistory = Math.min(nhistory, accelCount);
            gravity[0]=gravity[1]=gravity[2]=0;
			for (int i=0; i<nhistory; ++i) {
				int _i = (accelCount-1-i) % 12;
				gravity[0] += accelHistory[0][_i];
				gravity[1] += accelHistory[1][_i];
				gravity[2] += accelHistory[2][_i];
			}
			float norm = 1.0f/(float)Math.sqrt(gravity[0]*gravity[0] + gravity[1]*gravity[1] + gravity[2]*gravity[2]);
			gravity[0] *= norm;
			gravity[1] *= norm;
			gravity[2] *= norm;
		}
		else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			
			int index = (magCount++) % 12;
			magHistory[0][index] = event.values[0];
			magHistory[1][index] = event.values[1];
			magHistory[2][index] = event.values[2];
			nhistory = Math.min(nhistory, magCount);
            geomagnetic[0] = geomagnetic[1] = geomagnetic[2] = 0;
			for (int i=0; i<nhistory; ++i) {
				int _i = (magCount-1-i) % 12;
				geomagnetic[0] += magHistory[0][_i];
				geomagnetic[1] += magHistory[1][_i];
				geomagnetic[2] += magHistory[2][_i];
			}
			float norm = 1.0f/(float)Math.sqrt(geomagnetic[0]*geomagnetic[0] + geomagnetic[1]*geomagnetic[1] + geomagnetic[2]*geomagnetic[2]);
			geomagnetic[0] *= norm;
			geomagnetic[1] *= norm;
			geomagnetic[2] *= norm;
		}
		
		// The inclination output is not needed, so null is passed; rotationMatrix has 9 entries,
		// so a 3x3 matrix is filled.
		SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);

	
	if(renderer!=null){
		// The field-of-view argument is fixed at 0.5, and the 3x3 matrix is passed in row order.
		nativeUpdateCameraParameters(
				renderer.getCppPointer(), 
				0.5f, 
				rotationMatrix[0], rotationMatrix[1], rotationMatrix[2], 
				rotationMatrix[3], rotationMatrix[4], rotationMatrix[5], 
				rotationMatrix[6], rotationMatrix[7], rotationMatrix[8]);
	
		if(glSurface!=null)
			glSurface.requestRender();
	}


	}catch(Exception e){
		e.printStackTrace();
	}

}
@Override
public void setSubscriptionCanceler(SubscriptionCanceler canceler) {
	subscriptionCanceler=canceler;
}

/**
 * Does nothing until the native pointer is set.
 */
@Override
public void updateLocation(float lat, float lng, float alt,
		float accuracy, float speed, int type) {

	float arAccuracy=-1;

	if(renderer._cppPointer!=0) {
		// A fix counts as good only when type is 5, accuracy is known and speed exceeds 1. For
		// example, type 5 with accuracy 12 and speed 0.8 sends accuracy -1 and speed 0. Altitude
		// 150 and status 1 are always sent.
		boolean goodLocation=(type==5) && (accuracy!=-1) && (speed>1);
		if(goodLocation){
			arAccuracy=accuracy;
		}else{
			speed=0;
		}

		if(glSurface!=null)
    	glSurface.requestRender();
		updateLocation (renderer._cppPointer, lat, lng, 
				150, 
				arAccuracy, 
				speed, 
				1);
	}
}
}

/*
 * Camera preview surface that opens the device camera when its surface is created, sizes and
 * starts the preview when the surface changes, and releases the camera when the surface is
 * destroyed. After a failed open the camera field stays null, so surfaceChanged skips all setup.
 * The holder is translucent and keeps the screen on while it is shown.
 */
package com.briravio.android.gles;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback 
{
	public Camera camera = null;
	public SurfaceHolder holder = null;
	
	final AugmentedRealityGlView view;
	public CameraPreview(AugmentedRealityGlView view, Context context)
	{
		super(context);
		this.view = view;
		
		holder = getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.setKeepScreenOn(true);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
		if (camera != null)
		{
			try
			{
				Camera.Parameters parameters = camera.getParameters();

				float wantedRatio;
				// When an orientation method is present, the camera will be rotated, so height
				// over width is compared against each preview size's width over height.
				if (AugmentedRealityGlView.displayOrientationMethod != null)
				{
					wantedRatio = (float)height / (float)width;
				}
				else
				{
					wantedRatio = (float)width / (float)height;
				}

				List<Camera.Size> videoResolutions = parameters.getSupportedPreviewSizes();

				// take the last listed preview size matching the screen ratio
				for (int i = videoResolutions.size() - 1; i >= 0; i--)
				{
					Camera.Size s = videoResolutions.get(i);
					float currentRatio = (float)s.width / (float)s.height;
					// A size matches when its ratio is within 0.09 of the wanted one. For example,
					// a 1280x720 surface wants 1.78: a listed 1920x1080 (1.78) matches, but
					// 640x480 (1.33) does not. If nothing matches, the default preview size stays.
					if (Math.abs(wantedRatio - currentRatio) < 0.09)
					{
						parameters.setPreviewSize(s.width, s.height);
						break;
					}
				}

				parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
				camera.setParameters(parameters);
				
		        if(AugmentedRealityGlView.displayOrientationMethod != null)
	        	{
		        	AugmentedRealityGlView.displayOrientationMethod.invoke(camera, AugmentedRealityGlView.computeCameraDegrees(view.activity, 0, camera));
	        	}
		        
		        // Clearing this shared static field makes later surfaceChanged calls use width
		        // over height and skip the rotation, and it also changes what other classes see
		        // when they test the field.
		        AugmentedRealityGlView.displayOrientationMethod = null;
			} catch (Exception e) { e.printStackTrace(); }

			if (camera != null)
			{
				camera.startPreview();
				// The view itself is passed as the autofocus callback, so it receives the focus
				// result.
				camera.autoFocus(view);
			}
		}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		try
		{
			if (camera != null)
			{
				// Any camera left over from a previous surface is stopped and released first, so
				// only one Camera instance is held at a time.
				try {camera.stopPreview(); camera.release();} catch (Exception e){}
				camera = null;
			}
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
		}
		catch (Exception e)
		{
			try
			{
				if (camera != null)
				{
					try {camera.stopPreview(); camera.release();} catch (Exception e2){}
					camera = null;
				}
			}
			catch (Exception e3)
			{
				e3.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		try
		{
			if (camera != null)
			{
				try {camera.stopPreview();} catch (Exception e){}
				try {camera.release();} catch (Exception e){}
				camera = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}

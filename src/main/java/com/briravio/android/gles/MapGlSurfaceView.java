package com.briravio.android.gles;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * MapGlSurfaceView customizes the GLSurfaceView control to send the touch
 * events to the map renderer.
 */
public class MapGlSurfaceView extends GLSurfaceView
{
		@Override
		protected void onAttachedToWindow() { super.onAttachedToWindow(); }
		//
		// Handle the activity loops
		//

		@Override
		protected void onDetachedFromWindow() {super.onDetachedFromWindow();};
		@Override
		public void onPause() {
			// The renderer is told the context is going away before the GL thread pauses, so it
			// stops using the context first.
			if (renderer != null)
				renderer.setContextAvailable(false);
	            super.onPause();}
		@Override
		public void onResume() {
		        // The GL thread resumes first, and only then is the renderer told the context is
		        // back.
		        super.onResume();
				if (renderer != null)
					renderer.setContextAvailable(true);
		}
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) 
		{ 
			super.surfaceChanged(holder, format, w, h); 
		};
		@Override
		public void surfaceCreated(SurfaceHolder holder) { super.surfaceCreated(holder); }
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) { super.surfaceDestroyed(holder); };

		public MapGlSurfaceView(Context context) { super(context); }
		
		//
		// Handle the touch screen events
		//
		
		private long lastTapTime = 0;
		private float lastTapX;
		private float lastTapY;
		private boolean tapPending = false;
		// True while a second pointer is down
		private boolean multiTouch = false; 
		
		@Override
		public boolean onTouchEvent(MotionEvent e) 
		{
		if (renderer!= null)
		{
			switch(e.getAction()) 
			{
			// getAction() keeps the pointer index bits, so 261 is ACTION_POINTER_DOWN for pointer
			// index 1 (5 + 1 << 8) and 262 is the matching up.
			case 0: // MotionEvent.ACTION_DOWN
			{
				// A second tap close in time and place is a double tap
				int dblTap = 0;
				// A double tap needs an up since the last down, and a down within 30 px and 300 ms
				// of the last recorded tap. Example: taps at 1000 ms and 1250 ms, 20 px apart.
				if ( (lastTapTime != 0 ) 
					&& tapPending 
					)
				{
					// Time is measured from the previous down, not from its up.
					long tapTime = e.getEventTime() - lastTapTime;
					float distance = (float) Math.hypot(e.getX() - lastTapX, e.getY() - lastTapY);
					if ( (distance < 30f)
						&& (tapTime < 300) )
					{
						renderer.touchDownDouble(e.getX(), e.getY());
						dblTap = 1;
					}
				}

				if (dblTap == 0)
				{
					renderer.touchDown(e.getX(), e.getY());
					// Only single taps update the stored tap, so a double tap leaves the reference
					// time and place unchanged.
					lastTapTime = e.getDownTime();
					lastTapX = e.getX();
					lastTapY = e.getY();
				}
				tapPending = false;
			}
			break;

			case 1: // MotionEvent.ACTION_UP
			case 3: // MotionEvent.ACTION_CANCEL
			case 4: // MotionEvent.ACTION_OUTSIDE
				if (renderer!= null)
				{
					renderer.touchUp();
				}
				// Up, cancel and outside all end the tap and arm the double-tap check for the next
				// down.
				tapPending = true;
				break;

			case 2: // MotionEvent.ACTION_MOVE
				if (e.getPointerCount() < 2)
				{
					// Single-pointer moves are forwarded only while the tracked pointer has id 0.
					if (e.getPointerId(0) == 0)
					{
						if (renderer!= null)
							renderer.touchMove(e.getX(), e.getY(), false, 0, 0);
					}
				}
				else // Multi-touch: the pointer id is not tested
				{
					if (multiTouch)
					{
						try
						{
							// An IllegalArgumentException from the pointer lookups drops this move
							// event only.
							final int mappedIndex = e.getPointerId(1);

							if (renderer!= null)
								renderer.touchMove(e.getX(), e.getY(), true, e.getX(mappedIndex), e.getY(mappedIndex));									
						}
						catch (IllegalArgumentException iae)
						{
						}
					}
				}
				break;

			case 261: // MotionEvent.ACTION_POINTER_2_DOWN
				multiTouch = true;
				// Reports pointer index 0's position as a new touch down when the second finger
				// lands.
				renderer.touchDown(e.getX(), e.getY());
				break;
				
			case 262: // MotionEvent.ACTION_POINTER_2_UP
				multiTouch = false;
				break;
			}
		}
			// The event is always consumed, even when no renderer is set.
			return true;
		}
		
		@Override
		protected void onWindowVisibilityChanged(int visibility) 
		{ 
			super.onWindowVisibilityChanged(visibility);
		}
		
		/**
		 * Keeps the renderer to forward the touch events and the context
		 *   availability to it
		 */
		AGlesRenderer renderer = null;
		@Override
		public void setRenderer(Renderer r)
		{
			// The field is set before the base call, so touch and pause handling can reach the
			// renderer. Any renderer that is not an AGlesRenderer throws ClassCastException here.
			renderer = (AGlesRenderer) r;
			super.setRenderer(r);
		}
}

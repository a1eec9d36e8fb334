/*
 * Connects a GLSurfaceView renderer to a native library that keeps one native object, whose
 * pointer is held as an int. Touch and tooltip calls go straight to native code on the caller's
 * thread. Calls that change the scene are queued as reflective Method calls in a CallQueue, and
 * onDrawFrame runs them on the GL thread. The native object is created lazily on the GL thread and
 * destroyed there when the context is marked unavailable. Static fields carry the view position
 * and interface mode across that destroy and re-create. init must run before the first frame,
 * because onDrawFrame posts to the handlers it creates.
 */
package com.briravio.android.gles;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class AGlesRenderer implements GLSurfaceView.Renderer,
		ItemMarker {

	/**
	 * Bit flags with values 1, 2 and 4, so they can be OR-ed together.
	 */
	public static final int f_AttachToMapCoord = 1;
	public static final int f_AttachToInterfaceCoord = 2;
	public static final int f_OnlyCloseOnTimer = 4;
	
	/**
	 * Written by onSurfaceChanged; onDrawFrame compares them with glthreadWidth and glthreadHeight
	 * to decide when to send a native resize.
	 */
	protected int _width = 0, _height = 0;

	/**
	 * Set when onShowWindow runs before the native object exists; onDrawFrame sends the native
	 * show right after creating the object, then clears it.
	 */
	boolean showPending = false;

	// true while the surface is visible
	protected boolean _isShown = false; // only modified by onhidewindow and
	// onshowwindow

	private boolean libraryLoaded = false;

	protected RendererListener _icloser;

	/**
	 * UrlListener objects added and removed through addListener and removeListener.
	 */
	Vector listeners;

	/**
	 * Holds the id part of the last value passed to openToolTipAskIfoi.
	 */
	protected String _foiId;

	/**
	 * Maps an interface document id to its NamedValue, so getInterfaceDocument can return a cached
	 * entry without a native lookup.
	 */
	Map interfaceDocuments;

	/**
	 * Created fresh each time the native object is built; it is given the GL10 and this renderer
	 * before initCppObject runs, so native code can reach both.
	 */
	public GlesCppToJavaBridge _javaBridge;
	/**
	 * Zero means no native object exists; every native call site checks it or relies on it being
	 * non-zero.
	 */
	public int _cppPointer;
	protected Handler _initDoneHandler;
	protected Handler _viewSurfaceDestroyedHandler;

	// Used to detect when a POI is clicked on
	protected Handler _onclickNotifyHandler;

	/**
	 * Commands queued from any thread and run in order on the GL thread, at most once per drawn
	 * frame while the view is shown and the native object exists.
	 */
	protected CallQueue _glThreadCommandList;
	/**
	 * Stays 0 until one plain clear frame has been drawn; native creation waits for that.
	 */
	protected int _drawnOnce = 0;
	protected int glthreadWidth = 0;
	protected int glthreadHeight = 0;
	/**
	 * When false, onDrawFrame destroys the native object and draws nothing.
	 */
	protected boolean _glcontextOk = true;
	
	protected int gltxtid;
	
	Vector initDoneListeners;

	public AGlesRenderer() {
		listeners = new Vector();
		initDoneListeners = new Vector();
		_foiId = null;
		_initDoneHandler = _viewSurfaceDestroyedHandler = null;
		interfaceDocuments = new HashMap();
		_cppPointer = 0;
		// The queue is built before any setter can enqueue, because setViewMode and the others use
		// it without a null check.
		_glThreadCommandList = new CallQueue(this);
		if (libraryLoaded == false) {
			initGLLibrary();
		}
	}

	public void addInitDoneListener(InitListener il_) {
		initDoneListeners.add(il_);
	}

	/**
	 * Runs on the GL thread after _javaBridge is filled in; a return of 0 means no object was
	 * made, and creation is tried again on the next frame.
	 */
	protected abstract int initCppObject();

	/**
	 * A load failure is only logged, and libraryLoaded is still set, so the load is not tried
	 * again by this instance.
	 */
	protected void initGLLibrary() {
		if (libraryLoaded == false) {
			try {
				System.loadLibrary(getLibraryName());
			} catch (Throwable e) {
				Log.e("glesmap", " **** MAP LOADLIBRARY ERR:" + e + " ****");
			}
			libraryLoaded = true;
		}
	}

	/**
	 * Subclasses can override this to load a different native library.
	 */
	protected String getLibraryName() {
		return "glesmap";
	}

	/**
	 * The surface-destroyed handler is made only when a listener is given, so onCppDestroy posts
	 * nothing when closer is null.
	 */
	public void init(RendererListener closer) {
		_icloser = closer;
		if (_icloser != null) {
			_viewSurfaceDestroyedHandler = new GlesRendererHandler(this);
		}
		_onclickNotifyHandler = new UrlMessageHandler(this);
		_initDoneHandler = new InitMessageHandler(this);
	}

	// ********************** Implements the Renderer Interface:
	@Override
	public void onDrawFrame(GL10 gl) {
		// Cleanup happens here, on the GL thread, because the native object must be destroyed in
		// the thread that owns its context.
		if (_glcontextOk == false) {
			if (_cppPointer != 0) // Just clean.
			{
				onCppDestroy();
			}
			return;
		}

		// Creation waits for a usable size and for one earlier clear frame; for example, 1080x16
		// qualifies, but 15x400 or 400x4 does not.
		if ((_cppPointer == 0) && (_width > 15) && (_height > 4)
				&& (_drawnOnce > 0)) {
			_javaBridge = getNewCppToJavaBridge();
			_javaBridge.gl = gl;
			_javaBridge.renderer = this;
			_cppPointer = initCppObject();
			// A show that arrived before the object existed is applied now.
			if ((_cppPointer != 0) && (showPending == true)) {
				onShowWindow(_cppPointer);
				showPending = false;
			}
			_initDoneHandler.sendEmptyMessage(0);
			// The first resize uses the current size, and recording it in glthreadWidth and
			// glthreadHeight keeps the resize check below from firing again for the same size.
			nativeResize(_cppPointer, _width, _height);
			glthreadWidth = _width;
			glthreadHeight = _height;
		}

		// While hidden, not created, or before the first frame, only a black clear is drawn; that
		// frame also sets _drawnOnce, which lets creation start next time.
		if (_isShown == false || (_cppPointer == 0) || (_drawnOnce < 1)) {
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			gl.glViewport(0, 0, _width, _height);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			_drawnOnce = 1;
		} else {
			// The queue is drained completely. Each call runs on this renderer, and a failing call
			// has its stack trace printed while draining goes on.
			PendingCall entry = _glThreadCommandList.takeNext();
			while (entry != null) {
				try {
					entry.method.invoke(AGlesRenderer.this, entry.args);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				entry = _glThreadCommandList.takeNext();
			}

			// need to reset.. like .. the interface mode and so on.
			if (_interfaceModeHasToBeResetAfterOnStop && (_setInterfaceModeId!=null))
			{
				nativeSetInterfaceMode(_cppPointer,_setInterfaceModeId);
				_interfaceModeHasToBeResetAfterOnStop=false;
			}
			
			// A size change from onSurfaceChanged is forwarded to native code only here, on the GL
			// thread.
			if ((glthreadWidth != _width) || (glthreadHeight != _height)) {
				nativeResize(_cppPointer, _width, _height);
				glthreadWidth = _width;
				glthreadHeight = _height;
			}

			nativeRender(_cppPointer);

		} // end else

	}

	/**
	 * Saves the view position from the "viewproj" element before destroying. The save flag is set
	 * only when that element exists, while the interface-mode reset is always requested.
	 */
	public void onCppDestroy() {
		if (_cppPointer != 0) {
			_previousOnPauseView = new float[3];
			if (getViewProjectionXYZ(_previousOnPauseView)) {
				_hasBeenPreviouslyStoppedByOnStop = true;
			}
			_interfaceModeHasToBeResetAfterOnStop = true;
			nativeDestroy(_cppPointer);
			_cppPointer = 0;
			// This tells the UI thread that the native object is gone.
			if (_viewSurfaceDestroyedHandler != null)
				_viewSurfaceDestroyedHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * The Bundle carries url under "Url" and pointx as a decimal string under "pi". The calling
	 * thread then pauses 10 ms, and an interrupt during that pause is ignored.
	 */
	protected void notifyPOIClick(String url, String text, int pointx) {
		Message bm = Message.obtain();
		final Bundle data = bm.getData();
		data.putString("Url", url);
		data.putString("pi", Integer.toString(pointx));
		_onclickNotifyHandler.sendMessage(bm);
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
		}
		return;
	}

	/**
	 * A subclass can return its own bridge subtype; it is created each time the native object is
	 * rebuilt.
	 */
	protected GlesCppToJavaBridge getNewCppToJavaBridge() {
		return new GlesCppToJavaBridge();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		_width = width;
		_height = height;
	}

	@Override
	public void onSurfaceCreated(GL10 arg0, EGLConfig arg1) {
	}

	/**
	 * Only clears the flag, so onDrawFrame switches to clear frames; the native hide is
	 * glThreadOnHideWindow.
	 */
	public void onHideWindow() {
		if (_isShown == true) {
			_isShown = false;
		}
	}

	/**
	 * These four are static, so they are shared by every renderer instance and survive native
	 * destroy and re-create.
	 */
	protected static float [] _previousOnPauseView=null;
	protected static String _setInterfaceModeId=null;
	protected static boolean _hasBeenPreviouslyStoppedByOnStop=false;
	protected static boolean _interfaceModeHasToBeResetAfterOnStop=false;
	
	/**
	 * If the native object does not exist yet, the native show is deferred through showPending.
	 */
	public void onShowWindow() {
		_isShown = true;
		if (_cppPointer == 0) {
			showPending = true;
		} else {
			onShowWindow(_cppPointer);
		}
	}

	public void initDone()
	{
	}

	/**
	 * Called on the UI thread once the native object of the destroyed surface is gone, before
	 * the listener given to init is told.
	 */
	public void gLSurfaceIsDestroyed()
	{
	}

	public void notifyMessage(String message) {
	}

	public boolean doesRender() {
		return _isShown;
	}

	public void addListener(UrlListener l) {
		listeners.add(l);
	}

	public void removeListener(UrlListener l) {
		listeners.remove(l);
	}

	public void removeInitDoneListener(InitListener l) {
		initDoneListeners.remove(l);
	}

	public void onStop() {
	}

	/**
	 * xyz must hold at least 3 entries. It gets entries 12, 13 and 14 of the "viewproj" element's
	 * matrix, and the method returns false, leaving xyz untouched, when no such element exists.
	 */
	public boolean getViewProjectionXYZ(float[] xyz) {
		SvgNode e = this.getElementById("viewproj");
		if (e != null) {
			xyz[0] = e.getX();
			xyz[1] = e.getY();
			xyz[2] = e.getZ();
			return true;
		} else {
			return false;
		}
	}

	// ************* Java -> Native
	// ******************************************************************

	private static native void nativeDestroy(int p);

	private static native void nativeRender(int p);

	private static native void nativeResize(int p8, int x, int y);

	protected static native void nativeOpenToolTip(int pointer_, int onoff,
			int zindex, float ctpt_x, float ctpt_y, String nametitle,
			String descrtext);

	protected static native int nativeGetElementById(int pointer_, int doc_,
			String id_);

	protected static native void nativeSetAttribute(int eltpointer_, String att,
			String val);

	protected static native int nativeGetInterfaceDocument(int pointer_, String id_);

	private static native void nativeSetSvg(int pointer_, int check_docPointer,
			String svg_);

	private static native void nativeSetViewMode(int pointer_, String model_);

	private static native boolean nativeSetInterfaceMode(int pointer_,
			String modekey_);

	private static native int nativeAddInterfaceModeWithFilePath(int pointer_,
			String docid, String mlfilename_, String annotext_);

	private static native void touchDown(int pointer_, float x, float y);

	private static native void touchDownDouble(int pointer_, float x, float y);

	private static native void touchUp(int pointer_);

	private static native void touchMove(int pointer_, float x, float y,
			boolean isMultiTouch, float p2x, float p2y);

	protected static native String nativeGetContentText(int pointer_);

	protected static native String nativeGetSVGFromElement(int pointer_);

	private static native void onHideWindow(int cppPointer_);

	private static native void onShowWindow(int cppPointer_);

	// ************ To the GL Renderer Thread (methods name glThread...)

	public void glThreadOnHideWindow() {
		if (_cppPointer != 0) {
			onHideWindow(_cppPointer);
		}
	}

	/**
	 * Sleeps 250 ms only when the value actually changes, so onDrawFrame can see the new state;
	 * setting the same value twice returns at once.
	 */
	public void setContextAvailable(boolean availability) {
		if (availability != _glcontextOk) {
			_glcontextOk = availability;
			try {
				Thread.sleep(250);
			} catch (InterruptedException e) {
			} // give some time for rendering to stop!
		}

	}

	/**
	 * The reflective Method is looked up once, cached in a static, and shared by all instances; if
	 * the lookup fails, the command is silently not queued.
	 */
	private static Method setViewModeMethod = null;

	public void setViewMode(String mode) {
		if (setViewModeMethod == null) {
			try {
				setViewModeMethod = AGlesRenderer.class.getDeclaredMethod(
						"glThreadSetViewMode", new Class[] { String.class });
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (setViewModeMethod != null) {
			_glThreadCommandList.enqueue(setViewModeMethod, mode);
		}
	}

	protected void glThreadSetViewMode(String mode) {
		nativeSetViewMode(_cppPointer, mode);
	}

	private static Method setInterfaceModeMethod = null;

	/**
	 * The id is stored in a static only when the command was queued, so onDrawFrame can send it
	 * again after the native object is re-created.
	 */
	public void setInterfaceMode(String id) {
		if (setInterfaceModeMethod == null) {

			try {

				setInterfaceModeMethod = AGlesRenderer.class
						.getDeclaredMethod("glThreadSetInterfaceMode",
								new Class[] { String.class });
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}

		}
		if (setInterfaceModeMethod != null) {
			_glThreadCommandList.enqueue(setInterfaceModeMethod, id);
			_setInterfaceModeId=id;
		}
	}

	protected void glThreadSetInterfaceMode(String id) {
		nativeSetInterfaceMode(_cppPointer, id);
	}

	private static Method setSvgMethod = null;

	public void setSvg(String svg) {
		if (setSvgMethod == null) {
			try {

				setSvgMethod = AGlesRenderer.class.getDeclaredMethod(
						"glThreadSetSvg", new Class[] { String.class });
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (setSvgMethod != null) {
			_glThreadCommandList.enqueue(setSvgMethod, svg);
		}
	}

	protected void glThreadSetSvg(String svg) {
		// The 0 document pointer targets the main document, unlike glThreadSetSvgDocImpl, which
		// passes an interface document's value.
		nativeSetSvg(_cppPointer, 0, svg);
	}

	/**
	 * Cached here and filled lazily by SVGElementJNIImpl.setAttribute; setContentTextMethod works
	 * the same way for setContentText.
	 */
	static Method setAttributeMethod = null;

	protected void glThreadSetAttribute(SVGElementJNIImpl ecpp, String name,
			String value) {
		nativeSetAttribute(ecpp._cppEltPointer, name, value);
	}

	static Method setContentTextMethod = null;

	protected void glThreadSetTextContent(SVGElementJNIImpl ecpp, String value) {
		nativeSetTextContent(ecpp._cppEltPointer, value);
	}

	private static native void nativeSetTextContent(int pointer_, String value);

	private static Method addInterfaceModeWithFilePathMethod = null;
	private static Method addInterfaceModeMethod = null;

	/**
	 * Returns the NamedValue at once, before its native pointer is known;
	 * glThreadAddInterfaceModeWithFilePath fills it later on the GL thread. A second call with the
	 * same id replaces the map entry.
	 */
	public ItemMarker addInterfaceModeWithFilePath(String id,
			String filename_, String annotext_) {
		if (addInterfaceModeWithFilePathMethod == null) {
			try {

				addInterfaceModeWithFilePathMethod = AGlesRenderer.class
						.getDeclaredMethod(
								"glThreadAddInterfaceModeWithFilePath",
								new Class[] { String.class, String.class,
										String.class, NamedValue.class });
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (addInterfaceModeWithFilePathMethod == null) {
			return null;
		}
		NamedValue _nv = new NamedValue(this, id);
		interfaceDocuments.put(id, _nv);
		_glThreadCommandList.enqueue(addInterfaceModeWithFilePathMethod, id,
				filename_, annotext_, _nv);
		return _nv;
	}

	public ItemMarker addInterfaceMode(String docid, String mlannotext_,
			String annotext_) {
		if (addInterfaceModeMethod == null) {
			try {
				addInterfaceModeMethod = AGlesRenderer.class
						.getDeclaredMethod("glThreadAddInterfaceMode",
								new Class[] { String.class, String.class,
										String.class, NamedValue.class });
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (addInterfaceModeMethod == null) {
			return null;
		}
		NamedValue _nv = new NamedValue(this, docid);
		interfaceDocuments.put(docid, _nv);
		_glThreadCommandList.enqueue(addInterfaceModeMethod, docid,
				mlannotext_, annotext_, _nv);
		return _nv;
	}

	/**
	 * When native code returns 0, nv keeps its earlier value.
	 */
	protected void glThreadAddInterfaceModeWithFilePath(String docid,
			String mlannotext_, String annotext_, NamedValue nv) {
		int docPointer = nativeAddInterfaceModeWithFilePath(_cppPointer, docid,
				mlannotext_, annotext_);
		if (docPointer != 0) {
			nv.setValue(docPointer);
		}
	}

	protected void glThreadSetSvgDocImpl(NamedValue nv, String path) {
		nativeSetSvg(_cppPointer, nv.value, path);
	}

	/**
	 * The touch methods call native code directly on the caller's thread, without the queue, and
	 * do nothing when no native object exists.
	 */
	public void touchDown(float x, float y) {
		if (_cppPointer != 0)
			touchDown(_cppPointer, x, y);
	}

	public void touchDownDouble(float x, float y) {
		if (_cppPointer != 0)
			touchDownDouble(_cppPointer, x, y);
	}

	public synchronized void touchUp() {
		if (_cppPointer != 0)
			touchUp(_cppPointer);
	}

	public void touchMove(float x, float y, boolean twoFinger,
			float seconfFingerX, float secondFingerY) {
		if (_cppPointer != 0)
			touchMove(_cppPointer, x, y, twoFinger, seconfFingerX,
					secondFingerY);
	}

	/**
	 * The boolean is passed to native code as 1 or 0.
	 */
	public void openToolTip(boolean showTooltip_, int zindex_, float posX,
			float posY, String title_, String text_) {
		if (_cppPointer != 0) {
			nativeOpenToolTip(_cppPointer, showTooltip_ ? 1 : 0, zindex_,
					posX, posY, title_, text_);
		}
	}

	/**
	 * Splits the value at the first colon. For example, "abc:3" gives id "abc" and index 3, so the
	 * request is "tt.txt?id=abc&nb=3". "abc:x" keeps index 0, and a value with no colon is used
	 * whole with index 0.
	 */
	public void openToolTipAskIfoi(String joinedIoId) {
		if (_cppPointer != 0) {
			String ioid;
			int poiindex = 0;
			int sepIndex = joinedIoId.indexOf(":");
			if (sepIndex != -1) {
				ioid = joinedIoId.substring(0, sepIndex);
				try {
					poiindex = Integer.parseInt(joinedIoId
							.substring(sepIndex + 1));
				} catch (Throwable t) {
					// Ignore
				}
			} else {
				ioid = joinedIoId;
			}
			_foiId = ioid;
			String requestPath = "tt.txt?id=" + _foiId + "&nb=" + poiindex;
			TooltipCallback tc = new TooltipCallback(this);
			RequestFactory.getInstance().createRequest(requestPath, tc);
		}
	}

	/**
	 * A Java view of one native SVG element, tied to a view pointer and an element pointer. Reads
	 * of the text content and the SVG call native code at once, while setAttribute and
	 * setContentText are queued for the GL thread.
	 */
	static class SVGElementJNIImpl implements SvgNode {

		protected void setAttribValues(String id, String catid, String ltext,
				String tag, float[] matrix, int pointer_fc,
				int pointer_ns) 
		{
			// Element 0..15 of matrix are copied into a new 16-entry array, so a longer array
			// would throw. When matrix is null, _matrix keeps its old value.
			_id = id;
			_catId = catid;
			_text = ltext;
			_tagName = tag;
			if ( matrix != null ) {
				_matrix = new float[16];
				for ( int cnt = 0; cnt < matrix.length; cnt++) _matrix[cnt] = matrix[cnt];
			}
			_cppFirstChildPointer = pointer_fc;
			_cppNextSiblingPointer = pointer_ns;
		}

		protected native void nativeSynchronizeSvgElement(int vp, int ep);

		SVGElementJNIImpl(AGlesRenderer glrenderer_, int view_pointer_,
				int element_pointer_) {
			_cppViewPointer = view_pointer_;
			_cppEltPointer = element_pointer_;
			// The native sync call runs before renderer is assigned.
			nativeSynchronizeSvgElement(_cppViewPointer, _cppEltPointer);
			renderer = glrenderer_;
		}

		protected String _id;
		protected String _catId;
		protected String _text;
		protected String _tagName;
		protected float[] _matrix;
		final AGlesRenderer renderer;
		protected int _cppFirstChildPointer;
		protected int _cppNextSiblingPointer;

		protected int _cppViewPointer;
		protected int _cppEltPointer;

		public String getId() {
			return _id;
		}

		public String getCategory() {
			return _catId;
		}

		public float[] getMatrix() {
			return _matrix;
		}

		/**
		 * getX, getY and getZ read entries 12, 13 and 14, so _matrix must already have been
		 * filled.
		 */
		public float getX() {
			return _matrix[12];
		}

		public float getY() {
			return _matrix[13];
		}

		public float getZ() {
			return _matrix[14];
		}

		public String getContentText() {
			return nativeGetContentText(_cppEltPointer);
		}

		/**
		 * Builds a new wrapper on each call; a pointer of 0 means there is no child, and null is
		 * returned.
		 */
		public SvgNode getFirstChild() {
			return (_cppFirstChildPointer == 0 ? null
					: new SVGElementJNIImpl(renderer, _cppViewPointer,
							_cppFirstChildPointer));
		}

		public SvgNode getNextSibling() {
			return (_cppNextSiblingPointer == 0 ? null
					: new SVGElementJNIImpl(renderer, _cppViewPointer,
							_cppNextSiblingPointer));
		}

		public String getSVGFromElement() {
			return nativeGetSVGFromElement(_cppEltPointer);
		}

		public String getTagName() {
			return _tagName;
		}

		/**
		 * Queued on the owning renderer, so the change takes effect on a later frame while the
		 * view is shown.
		 */
		public void setAttribute(String attname, String attvalue) {
			if (AGlesRenderer.setAttributeMethod == null) {
				try {
					AGlesRenderer.setAttributeMethod = AGlesRenderer.class
							.getDeclaredMethod("glThreadSetAttribute",
									new Class[] { SVGElementJNIImpl.class,
											String.class, String.class });
				} catch (SecurityException e) {
				} catch (NoSuchMethodException e) {
				}
			}
			if (AGlesRenderer.setAttributeMethod != null) {
				renderer._glThreadCommandList.enqueue(AGlesRenderer.setAttributeMethod, this, attname,
						attvalue);
			}
		}

		public void setContentText(String newtext) {
			if (AGlesRenderer.setContentTextMethod == null) {
				try {
					AGlesRenderer.setContentTextMethod = AGlesRenderer.class
							.getDeclaredMethod("glThreadSetTextContent",
									new Class[] { SVGElementJNIImpl.class,
											String.class });
				} catch (SecurityException e) {
				} catch (NoSuchMethodException e) {
				}
			}
			if (AGlesRenderer.setContentTextMethod != null) {
				renderer._glThreadCommandList.enqueue(AGlesRenderer.setContentTextMethod, this,
						newtext);
			}
		}
	}

	/**
	 * Searches document 0 on the caller's thread and returns null when native code returns 0.
	 */
	public SvgNode getElementById(String id_) {
		int ecppp = nativeGetElementById(_cppPointer, 0, id_);
		return (ecppp == 0 ? null : new SVGElementJNIImpl(this, _cppPointer,
				ecppp));
	}

	/**
	 * Returns null while no native object exists. Otherwise it takes a cached entry, or asks
	 * native code and caches a new NamedValue when the pointer is non-zero.
	 */
	public ItemMarker getInterfaceDocument(String docid_) {
		if (_cppPointer == 0)
			return null;
		ItemMarker ecpp = (ItemMarker) interfaceDocuments.get(docid_);
		if (ecpp == null) {
			int docptr = nativeGetInterfaceDocument(_cppPointer, docid_);
			if (docptr == 0) {
				return null;
			} else {
				NamedValue nv = new NamedValue(this, docid_);
				ecpp = nv;
				nv.setValue(docptr);
				interfaceDocuments.put(docid_, ecpp);
			}
		}
		return ecpp;
	}

}

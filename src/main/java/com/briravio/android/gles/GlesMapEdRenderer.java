/*
 * Adds map-design editing to the map renderer, with the design kept in an SVG group whose id is
 * "edlayer". GlesMapEdRenderer passes an extra preference bit and the same settings to its own
 * native init. It saves the edition layer as SVG when the native object is destroyed and loads it
 * back on the next init. The static JSMapEditor is the single entry point for editor calls: it is
 * bound to the most recently initialized renderer, forwards view, mode and SVG requests to it, and
 * reads the layer's content and center back. Null-returning hook methods let subclasses supply
 * categories, interface modes and SVG definitions, which attachRenderer loads in a fixed order.
 */
package com.briravio.android.gles;

import android.content.Context;

import com.briravio.android.LauncherConfig;
import com.briravio.portal.launch.Messenger;
import com.briravio.util.TextEncoder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A Map Renderer which can be used to create a map design.
 */
public class GlesMapEdRenderer extends GlesMapRenderer {
	
	/**
	 * A single shared editor for all instances; each init rebinds it, so editor calls reach
	 * whichever renderer was initialized last.
	 */
	protected static GlesMapEdRenderer.JSMapEditor jsMapEditor = new GlesMapEdRenderer.JSMapEditor();
	/**
	 * Holds the edition layer written by onCppDestroy so that the next renderer's init can reload
	 * it; it is static, so it outlives the instance.
	 */
	protected static String savedSvg;
	/**
	 * Set when init reloads savedSvg, so that the next clearSVGEdit keeps the restored layer
	 * instead of wiping it.
	 */
	protected boolean svgRestored = false;
	
	static private Method editionModeMethod = null;
	
	protected static native int nativeMapEdViewInit(String path, Object javaBridge, float devicePixelRatio, float svgDpiRatio, int mapBitPref, float firstSpeedLimit, float secondSpeedLimit);
	
	@Override
	protected String getLibraryName() {
		return "glesmaped";
	}
	
	@Override
	public void init(RendererListener mapview, Context context, LauncherConfig config, float devicePixelRatio, float svgDpiRatio) {
		super.init(mapview, context, config, devicePixelRatio, svgDpiRatio);
		// Must come after super.init, because super.init resets _mapBitPrefs to 0. The value 256
		// is the bit GlesMapRenderer names pb_DisableRefocusAtStart, and initCppObject passes it
		// to the native side.
		_mapBitPrefs |= 256;
		// After any destroy with a live native object, savedSvg holds at least "<svg>\n</svg>", so
		// from then on every init takes this branch.
		if (savedSvg != null) {
			svgRestored = true;
			setSvg(savedSvg);
		}
		// Bound last, so attachRenderer's setSvg calls come after the restored layer.
		jsMapEditor.attachRenderer(this);
	}
	
	@Override
	protected int initCppObject() {
		_cppPointer = nativeMapEdViewInit(_dataPath, _javaBridge, _mapDpiRatio, _svgDpiRatio, _mapBitPrefs, _firstZoomSpeedLimit, _secondZoomSpeedLimit);
		return _cppPointer;
	}
	
	@Override
	public boolean mustOpenMapOnGps() {
		return false;
	}
	
	@Override
	public void onCppDestroy() {
		if (_cppPointer != 0) {
			// Captured before super.onCppDestroy, while the native object still exists for
			// getElementById to read.
			savedSvg = getEditionLayerSvg();
			super.onCppDestroy();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	public void setEditionMode(EditionMode editionMode, String svgPath, String svgIdType) {
		if (editionModeMethod == null) {
			try {
				// The Method is looked up by name once and cached in a static. If the lookup
				// fails, nothing is enqueued and the mode change is dropped without notice.
				editionModeMethod = GlesMapEdRenderer.class.getDeclaredMethod("glThreadSetEditionMode", new Class[] {int.class, String.class, String.class });
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (editionModeMethod != null) {
			// The enum's ordinal is the number sent, so reordering EditionMode's constants changes
			// what the queued call receives.
			int nmode = editionMode.ordinal();
			_glThreadCommandList.enqueue(editionModeMethod, nmode, svgPath, svgIdType);
		}
	}
	
	/**
	 * This method and the next few are hooks that return null, an empty list or the input
	 * unchanged; attachRenderer and setMapIHMId skip any step whose hook gives null or empty.
	 */
	public List getInterfaceModeNames() {
		return null;
	}
	
	public List getCategoryElements() {
		return Collections.EMPTY_LIST;
	}
	
	public String getInterfaceSvg(String interfaceName) {
		return null;
	}
	
	public String getInterfaceFilePath(String interfaceName) {
		return null;
	}
	
	/**
	 * If the "edlayer" element is absent, the result is just "<svg>\n</svg>", never null.
	 */
	public String getEditionLayerSvg() {
		StringBuffer sb = new StringBuffer("<svg>\n");
		SvgNode editionLayer = this.getElementById("edlayer");
		if (editionLayer != null) {
			sb.append(editionLayer.getSVGFromElement());
		}
		sb.append("</svg>");
		return sb.toString();
	}
	
	public String toInterfaceMode(String intfName) {
		return intfName;
	}
	
	public String getSvgDefinitions() {
		return null;
	}
	
	public String getSvgFragment() {
		return null;
	}
	
	public void onInterfaceModeChanged(String mode) {
	}
	
	/**
	 * Editor calls only act once a renderer is attached. Until then, each method does nothing or
	 * returns null or NaN.
	 */
	static public class JSMapEditor {
		
		protected GlesMapEdRenderer renderer;
		private final AtomicBoolean renderingPaused = new AtomicBoolean(false);
		
		// Only the first call to setInitialCenter or setInitialCenterWithBestDetails has an effect.
		private final AtomicBoolean initialCenterSet = new AtomicBoolean(false);
		
		/**
		 * Loads content in this order: the category definitions wrapped in a "catlayer" defs
		 * element, then each interface mode, then the SVG fragment, then the SVG definitions. Each
		 * is passed to setSvg separately.
		 */
		private void attachRenderer(GlesMapEdRenderer renderer) {
			this.renderer = renderer;
			List cat = this.renderer.getCategoryElements();
			if (cat != null && !cat.isEmpty()) {
				StringBuilder sb = new StringBuilder("<svg><defs id='catlayer'>");
				Iterator it = cat.iterator();
				while (it.hasNext()) {
					// Every category element must be a String, or the cast throws
					// ClassCastException.
					sb.append((String) it.next());
				}
				sb.append("</defs></svg>");
				this.renderer.setSvg(sb.toString());
			}
			List modes = this.renderer.getInterfaceModeNames();
			if (modes != null && !modes.isEmpty()) {
				Iterator it = modes.iterator();
				while (it.hasNext()) {
					String modeName = (String) it.next();
					String svg = this.renderer.getInterfaceSvg(modeName);
					String path = this.renderer.getInterfaceFilePath(modeName);
					// A mode is registered only when both its SVG and its file path are non-null.
					if (svg == null || path == null) {
						continue;
					}
					this.renderer.addInterfaceModeWithFilePath(modeName, svg, path);
				}
			}
			String svgFragment = this.renderer.getSvgFragment();
			if (svgFragment != null) {
				this.renderer.setSvg("<svg>" + svgFragment + "</svg>");
			}
			String svgDefs = this.renderer.getSvgDefinitions();
			if (svgDefs != null) {
				this.renderer.setSvg("<svg>" + svgDefs + "</svg>");
			}
		}
		
		/**
		 * Static and shared by every editor. Each computePointsCenter call overwrites it, so
		 * callers read it right after a true result.
		 */
		private static float[] centerPoint = new float[2];
		private boolean centerFromPoints;
		
		// Averages the "x,y" pairs of the points attribute into centerPoint.
		private boolean computePointsCenter(String svgSubPart) {
			centerFromPoints = false;
			int i0 = svgSubPart.indexOf("points=");
			if (i0 == -1) {
				return false;
			}
			// The extra 1 skips the opening double quote, and the value ends at the next double
			// quote. For points="1,2 3,4" the list is "1,2 3,4".
			i0 += "points=".length() + 1;
			int iend = svgSubPart.indexOf("\"", i0);
			if (iend == -1) {
				return false;
			}
			String pointsList = svgSubPart.substring(i0, iend);
			String xs;
			String ys;
			double scount = 0;
			double sx = 0;
			double sy = 0;
			
			int start = 0;
			int i;
			do {
				// Tokens are split on single spaces. For "1,2 3,4" the first token ends at index 3
				// giving "1,2", and the next search returns -1 giving "3,4". The sums 4 and 6 over
				// a count of 2 give the center (2,3).
				i = pointsList.indexOf(" ", start + 1);
				String p = pointsList.substring(start, i == -1 ? pointsList.length() : i);
				int ic = p.indexOf(",");
				// Tokens without a comma, or with text that does not parse as a float, are skipped
				// and do not count.
				if (ic != -1) {
					xs = p.substring(0, ic).trim();
					ys = p.substring(ic + 1).trim();
					try {
						float x = Float.parseFloat(xs);
						float y = Float.parseFloat(ys);
						sx += x;
						sy += y;
						scount++;
					} catch (Throwable t) {
					}
				}
				start = i + 1;
			} while (i != -1);
			// An empty list, or one with no parsable pair, leaves centerPoint unchanged and
			// returns false.
			if (scount == 0) {
				return false;
			}
			centerPoint[0] = (float) (sx / scount);
			centerPoint[1] = (float) (sy / scount);
			centerFromPoints = true;
			return true;
		}
		
		public void clearSVGEdit() {
			if (renderer == null) {
				return;
			}
			// Only the first clear after a restore is skipped; later calls replace the layer with
			// an empty "edlayer" group.
			if (renderer.svgRestored) {
				renderer.svgRestored = false;
			} else {
				renderer.setSvg("<svg><g id='edlayer'/></svg>");
			}
		}
		
		public void forceViewOnPoint(float x, float y, float scale) {
			if (renderer != null) {
				renderer.forceViewOnPoint(x, y, scale);
			}
		}
		
		public void forceViewOnPointWithBestDetails(float x, float y) {
			if (renderer != null) {
				renderer.forceViewOnPointWithBestDetails(x, y);
			}
		}
		
		public String getSvgEditionLayer() {
			if (renderer == null) {
				return null;
			} else {
				return renderer.getEditionLayerSvg();
			}
		}
		
		/**
		 * Averages one x value per direct child of the edition layer. A "g" child gives its
		 * getX(); any other child gives the mean x of its points attribute, and children without
		 * parsable points are left out. For example, a group at x=10 and a polygon whose points
		 * average x=20 give 15. The result is NaN when there is no renderer, no layer, or no child
		 * that contributes.
		 */
		public float getSvgEditionLayerCenterPointX() {
			if (renderer == null) {
				return Float.NaN;
			}
			SvgNode editionLayer = renderer.getElementById("edlayer");
			if (editionLayer != null) {
				SvgNode n = editionLayer.getFirstChild();
				int counter = 0;
				double sum = 0;
				for (; n != null; n = n.getNextSibling()) {
					String tagName = n.getTagName();
					if (tagName == null) {
						continue;
					}
					if (tagName.compareTo("g") == 0) {
						sum += n.getX();
						counter++;
					} else {
						if (computePointsCenter(n.getSVGFromElement())) {
							sum += centerPoint[0];
							counter++;
						}
					}
				}
				if (counter <= 0) {
					return Float.NaN;
				}
				float result = (float) (sum / counter);
				return result;
			}
			return Float.NaN;
		}
		
		/**
		 * Same as the X variant, using getY() and centerPoint[1].
		 */
		public float getSvgEditionLayerCenterPointY() {
			if (renderer == null) {
				return Float.NaN;
			}
			SvgNode editionLayer = renderer.getElementById("edlayer");
			if (editionLayer != null) {
				SvgNode n = editionLayer.getFirstChild();
				int counter = 0;
				double sum = 0;
				for (; n != null; n = n.getNextSibling()) {
					String tagName = n.getTagName();
					if (tagName == null) {
						continue;
					}
					if (tagName.compareTo("g") == 0) {
						sum += n.getY();
						counter++;
					} else {
						if (computePointsCenter(n.getSVGFromElement())) {
							sum += centerPoint[1];
							counter++;
						}
					}
				}
				if (counter <= 0) {
					return Float.NaN;
				}
				float result = (float) (sum / counter);
				return result;
			}
			return Float.NaN;
		}
		
		/**
		 * Returns "" when the encoding is unsupported.
		 */
		public String getSvgEditionLayerEncoded() {
			String result = "";
			try {
				result = TextEncoder.encode(getSvgEditionLayer());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return result;
		}
		
		public void onPause() {
			renderingPaused.set(false);
		}
		
		public void sendMapCreationMessageToLauncher() {
			Messenger.getInstance().ask("UMAPxxcm.svg");
		}
		
		public void setEdRenderer(GlesMapEdRenderer edRenderer) {
			this.renderer = edRenderer;
		}
		
		public void setInitialCenter(float x, float y, float scale) {
			// Both initial-center methods share one flag, so only the first call made with a
			// renderer attached moves the view. Because renderer is checked first, a call made
			// before attachment does not use up the flag.
			if (renderer != null && !initialCenterSet.getAndSet(true)) {
				renderer.forceViewOnPoint(x, y, scale);
			}
		}
		
		public void setInitialCenterWithBestDetails(float x, float y) {
			if (renderer != null && !initialCenterSet.getAndSet(true)) {
				renderer.forceViewOnPointWithBestDetails(x, y);
			}
		}
		
		/**
		 * The id goes through toInterfaceMode, which returns it unchanged by default. A null
		 * result leaves the current mode untouched.
		 */
		public void setMapIHMId(String idName) {
			if (renderer != null) {
				String modeName = renderer.toInterfaceMode(idName);
				if (modeName != null) {
					renderer.setInterfaceMode(modeName);
					renderer.onInterfaceModeChanged(modeName);
				}
			}
		}
		
		public void setModeAdd(String svgPath2) {
			if (renderer != null) {
				// svgPath2 goes in the third, svgIdType, slot, and svgPath is null.
				renderer.setEditionMode(EditionMode.AddObject, null, svgPath2);
			}
		}
		
		public void setModeEdit() {
			if (renderer != null) {
				renderer.setEditionMode(EditionMode.Edition, null, null);
			}
		}
		
		public void setModeNormal() {
			if (renderer != null) {
				renderer.setEditionMode(EditionMode.Normal, null, null);
			}
		}
		
		public void setSvg(String svgdata) {
			if (renderer == null || svgdata == null) {
				return;
			}
			renderer.setSvg(svgdata);
		}
		
		public void setSvgEncoded(String data) {
			if (renderer == null) {
				return;
			}
			// URLDecoder turns '+' into a space and decodes %XX sequences before the SVG is
			// applied.
			renderer.setSvg(URLDecoder.decode(data));
		}
		
	}

}

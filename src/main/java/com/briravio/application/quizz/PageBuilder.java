/*
 * Abstract base for page factories, holding helpers that subclasses such as QuizzPage3 and
 * RoutePageBuilder call while assembling a page. Most helpers read numbered frames of a Document,
 * whose label is the payload and whose title carries extra settings, to build sound and media
 * cues. Others build action URLs, take image names from a resource's "imageFlash" property, or
 * fetch a POI map from the portal context. Apart from the two public static URL strings, the class
 * keeps no state, so the helpers can be called in any order.
 */
package com.briravio.application.quizz;

import com.briravio.poifinder.PoiFinder;
import com.briravio.poifinder.PoiFinderKeys;
import com.briravio.portal.PortalContext;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.ElementInfo;
import com.briravio.portal.content.resource.DimensionRegistry;
import com.briravio.portal.content.resource.dimension.DimensionInfo;
import com.briravio.portal.content.resource.dimension.DimensionParser;
import com.briravio.portal.data.resource.filter.ImageListFilter;
import com.briravio.portal.history.UrlHistory;
import com.briravio.portal.lookandfeel.Factory;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class PageBuilder implements Factory {
	
	/**
	 * When a equals b, b is returned, which is the same value.
	 */
	public static int min(int a, int b) {return (a > b) ? b : a;}
	
	public static String loginRedirectUrl="./Login?goto=./getWarning";
	
	public static String homePageUrl="getHomePage?"+ UrlHistory.fHashParam;
	
	/**
	 * Non-positive distances give an empty string. Above 1000 the value is divided into kilometres
	 * with one fraction digit, so 1530 gives "1.5 km". Otherwise it is rounded to whole metres, so
	 * 250.6 gives "251 m" and 1000 itself stays in metres. DecimalFormat uses the default locale
	 * for separators.
	 */
	static String formatDistance(float distance) {
		String result;
		if (distance <= 0) {
			result = "";
		} else {
			NumberFormat df = new DecimalFormat();
			String unit;
			if (distance > 1000) {
				df.setMaximumFractionDigits(1);
				distance = distance / 1000;
				unit = " km";
			} else {
				df.setMaximumFractionDigits(0);
				unit = " m";
			}
			result = df.format(distance) + unit;
		}
		
		return result;
	}
	
	/**
	 * Returns null unless the frame has a non-empty label, which becomes the cue URL. The frame
	 * title is looked up in DimensionRegistry. For page intros the result is always autoPlay true
	 * with a 3000 delay, whether or not an entry is found.
	 */
	protected SoundCue createSoundCue(Document document, int frame, boolean isPageIntro) {
		ElementInfo element = document.getFrame(frame);
		SoundCue soundCue;
		if ((element != null) && (element.getLabel() != null) && (element.getLabel().length() > 0)) {
			boolean autoPlay = true;
			int delay = 3000;
			String dimesionPath = element.getTitle();
			if ((dimesionPath != null) && (dimesionPath.length() != 0)) {
				DimensionInfo info = DimensionRegistry.lookup(dimesionPath);
				if (info != null) {
					autoPlay = (isPageIntro) ? true : info.autoPlay;
					if (!isPageIntro) {
						// Delays under 1000 are read as seconds, so 5 becomes 5000, while 1500 is
						// kept as 1500.
						delay = (info.delay < 1000) ? info.delay * 1000 : info.delay;
					}
					return soundCue = new SoundCue(this, element.getLabel(), autoPlay, delay);
				}
			}
			// Without a usable registry entry, non-intro frames get autoPlay false and a 0 delay,
			// and intros keep 3000.
			delay = (isPageIntro) ? delay : 0;
			soundCue = new SoundCue(this, element.getLabel(), isPageIntro, delay);
		} else {
			soundCue = null;
		}
		return soundCue;
	}
	
	/**
	 * Same frame checks as createSoundCue, but the title is parsed by DimensionParser. If the
	 * parser finds a source, its autoplay flag becomes looping and its delay becomes offset, with
	 * values under 1000 multiplied by 1000. Otherwise the cue is non-looping with offset 0.
	 */
	protected MediaCue createMediaCue(Document document, int frame) {
		ElementInfo element = document.getFrame(frame);
		MediaCue mediaCue;
		if ((element != null) && (element.getLabel() != null) && (element.getLabel().length() > 0)) {
			String dimesionPath = element.getTitle();
			if ((dimesionPath != null) && (dimesionPath.length() != 0)) {
				DimensionParser parser = new DimensionParser();
				parser.parse(dimesionPath);
				if (parser.getSource() != null) {
					return mediaCue = new MediaCue(this, element.getLabel(), parser.isAutoPlay(), (parser.getDelay() < 1000) ? parser.getDelay() * 1000 : parser.getDelay());
				}
			}
			mediaCue = new MediaCue(this, element.getLabel(), false, 0);
		} else {
			mediaCue = null;
		}
		return mediaCue;
	}
	
	/**
	 * For a valid document and no non-empty "pushed" entry, title 42 yields
	 * "getMapIFoi?id=42&highlight=true&zoomType=0". Otherwise the result is null.
	 */
	protected String getMapUrl(Document document, Map params) {
		String reprise = (String) params.get("pushed");
		boolean hasReprise = ((reprise != null) && (reprise.length() != 0));
		return (document.isValid() && (params != null) && !hasReprise) ? ""
				+"getMapIFoi?id=" + document.getTitle()
				+"&highlight=true"
				+"&zoomType=0"
				: null;
	}
	
	/**
	 * The id is not used, so every call returns the same fixed URL.
	 */
	protected String getBackUrl(String id) {
		String url = "goBack?noks=1";
		return url;
	}
	
	/**
	 * The TS parameter is the current time in milliseconds, so calls made in different
	 * milliseconds produce different URLs.
	 */
	protected String getMultimediaUrl(String id,int fragId) {
		return "getMultimediaFS?noks=1&id=" + id
				+"&fragId="+fragId
				+"&TS="+System.currentTimeMillis();
	}
	
	/**
	 * Returns null, after a stderr message, when "imageFlash" is missing or empty. Otherwise it
	 * returns a new list of the filter's entries in iterator order, each cast to String.
	 */
	protected List listSlideshowImages(com.briravio.portal.data.resource.Resource resource) {
		List simg = new LinkedList();
		
		ImageListFilter listDim;
		
		listDim = (ImageListFilter) resource.getProperty("imageFlash");
		if (listDim == null) {
			System.err.println("WTF diaporama sans param listImg imageFlash");
			simg = null;
		} else {
			if (listDim.size() == 0) {
				System.err.println("WTF diaporama param listImg imageFlash vide");
				simg = null;
			} else {
				//transfert des images du diaporama
				Iterator imgIter = listDim.iterator();
				while(imgIter.hasNext()) {
					simg.add((String)imgIter.next());
				}
			}
		}
		return simg;
	}
	
	/**
	 * Reads the PoiFinder stored under PoiFinderKeys.pushKey in the PortalContext, and returns its
	 * POI map, or null when none is stored.
	 */
	protected Map buildParamMap(com.briravio.portal.lookandfeel.Parameters parameters) {
		PortalContext ctx = (PortalContext) parameters.getValueOfType(PortalContext.class);
		PoiFinder pf = (PoiFinder) ctx.getAttribute(PoiFinderKeys.pushKey);
		return (pf != null) ? pf.getPoiMap() : null;
	}
	
	/**
	 * Reads the same "imageFlash" key as listSlideshowImages, but expects an ImageFilter and
	 * returns its single path, or null after a stderr message.
	 */
	protected String getPanoramaImage(com.briravio.portal.data.resource.Resource resource) {
		com.briravio.portal.data.resource.filter.ImageFilter imgPath;
		imgPath = (com.briravio.portal.data.resource.filter.ImageFilter) resource.getProperty("imageFlash");
		
		String image;
		if (imgPath == null) {
			System.err.println("WTF panorama sans param imageFlash");
			image = null;
		} else {
			image = imgPath.getPath();
		}
		return image;
	}
	
}

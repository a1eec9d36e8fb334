/*
 * Builds an XHTML page that shows one panorama fragment of a document full screen. create reads a
 * resource provider, two asset resolvers and a form map from the Parameters context. The "fragId"
 * form value selects the frame, which must be labelled with PANORAMA_FILE. That frame's resource
 * is decoded with the frame title before PageBuilder's getPanoramaImage picks the image file. The
 * markup is assembled in one StringBuffer and returned wrapped in a NamedDescriptor together with
 * the original source.
 */
package com.briravio.application.quizz;

import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.ElementInfo;
import com.briravio.portal.data.resource.Resource;
import com.briravio.portal.engine.dimension.SizeSpec;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;

import java.util.Map;

public class FullscreenPanoramaPage extends PageBuilder {


	/**
	 * Label a frame must carry to count as a panorama; the checks use equals, so the comparison is
	 * case-sensitive.
	 */
	protected static String PANORAMA_FILE = "panoramique.swf";
	
	
	@Override
	public Result create(PortalSource source, Token context) throws CodedException {
		Parameters p = (Parameters)context;
		Document poiDoc = (Document)source;
		ResourceProvider res = (ResourceProvider)p.getValueOfType(ResourceProvider.class);
		AssetResolver r0 = (AssetResolver)res.getLoader();
		AssetResolver r1 = (AssetResolver)p.getValueOfType(AssetResolver.class);
		
		StringBuffer buffer = new StringBuffer();

		/* decode widget specific parameters */
		Map formParams = (Map)p.getValueOfType(Map.class);		
		// "fragId" must be a decimal integer string; a missing entry gives null and a non-numeric
		// one gives text, and Integer.parseInt throws NumberFormatException for both.
		int fragmentPageId = Integer.parseInt((String)formParams.get("fragId"));
		ElementInfo panoramaElt = poiDoc.getFrame(fragmentPageId);
		// A frame whose label differs from PANORAMA_FILE is rejected with code 3 before any markup
		// is produced.
		if(!panoramaElt.getLabel().equals(PANORAMA_FILE)) {
			throw new CodedException(3,
					"Fragment to display isn't a panorama");
		}
		
		Resource panRes = null;

		if((panoramaElt != null) && (panoramaElt.getLabel() != null)
				&& (panoramaElt.getLabel().length() != 0)) {
			if(!panoramaElt.getLabel().equals(PANORAMA_FILE)) {
				throw new CodedException(3,
						"Fragment to display isn't a panorama");
			}
			panRes = res.findResource(panoramaElt.getLabel());
			// decode is given the frame title; a false return aborts with code 3 instead of
			// rendering an undecoded panorama.
			if(!panRes.decode(panoramaElt.getTitle())) {
				throw new CodedException(3,
						"poi panorama can't be decoded");
			}
			SizeSpec s = (SizeSpec)panRes.getProperty(
					"WidthAndHeightnFlash_widthnFlash_height");
			int panoramaWidth = s.getRoot()*10;
		}
		
		// getPanoramaImage comes from PageBuilder and turns the decoded resource into the image
		// file name used below.
		String panoramaImageFile = getPanoramaImage(panRes);
		
		// Every page-chrome asset (stylesheets, scripts, icons) is resolved through r0, the
		// provider's loader, always with true as the second argument.
		buffer.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
		buffer.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n");
		buffer.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n");
		buffer.append("<meta name=\"viewport\" id=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n");
        buffer.append("<head>\n");
    buffer.append("<link type=\"text/css\" href=\"");
    buffer.append(r0.resolve("screen.min.css",true)+"\" rel=\"stylesheet\" />\n");
    buffer.append("<link type=\"text/css\" href=\"");
    buffer.append(r0.resolve("fb_styles_em.min.css",true)+"\" rel=\"stylesheet\" />\n");
    buffer.append("<link type=\"text/css\" href=\"");
    buffer.append(r0.resolve("animations.min.css",true)+"\" rel=\"stylesheet\" />\n");
    buffer.append("<script type=\"text/javascript\" src=\"");
    buffer.append(r0.resolve("js/viewport.min.js",true)+"\"></script>\n");
    buffer.append("<script src=\"");
    buffer.append(r0.resolve("js/button.min.js",true)+"\" language=\"javascript\"></script>\n");
    buffer.append("<script type=\"text/javascript\" src=\"");
    buffer.append(r0.resolve("js/iscroll.min.js",true)+"\"></script>\n");
    buffer.append("<script type=\"text/javascript\" src=\"");
    buffer.append(r0.resolve("js/initScroll.min.js",true)+"\"></script>\n");
		buffer.append("</head>\n");
		// The body gets class "diaporama"; clicking the single image calls button with '#' and the
		// close icon's id.
		buffer.append("<body id=\"root\" class=\"diaporama\">\n");
		buffer.append("<div id=\"wrapper\">\n");
		
			buffer.append("<div id=\"poi_image_fullscreen\" class=\"fullscreen\">\n");
			buffer.append("<div id=\"scroller_img\">\n");
		
			buffer.append("<ul>\n");
				buffer.append("<li><a href=\"");
				buffer.append("javascript:button('#','ico_closeFullscreen')");
				buffer.append("\"><img src=\"");
				// The panorama image is resolved through r1, the resolver taken from the
				// parameters, not through the loader used for the chrome.
				buffer.append(r1.resolve(panoramaImageFile,true));
				buffer.append("\" /></a></li>\n");
			buffer.append("</ul>\n");
		 	buffer.append("</div>\n");
		 	buffer.append("<div id=\"tooltip\">\n");
				buffer.append("<a id=\"ico_closeFullscreen\" href=\"");
				// The close icon's target comes from PageBuilder's getBackUrl applied to the
				// document title, embedded in a single-quoted JavaScript argument.
				buffer.append("javascript:button('"+getBackUrl(poiDoc.getTitle())+"','ico_closeFullscreen')");
				buffer.append("\"><img src=\"");
				buffer.append(r0.resolve("fb_files/content/ico_closeFullscreen.png",true));
				buffer.append("\" /></a>\n");
			buffer.append("</div>\n");
		buffer.append("</div>\n");
		
		buffer.append("</div>\n");
			buffer.append("</body>\n");
			buffer.append("</html>\n");

			return new NamedDescriptor(buffer.toString(), source);
	}
}

/*
 * Builds a full-screen XHTML page that lists the images of one slideshow frame of a Document. The
 * frame number comes from the "fragId" request parameter, and that frame's label must equal
 * slideshowFile. The matching Resource is decoded with the frame's title, and listSlideshowImages,
 * inherited from PageBuilder, turns it into image names. Stylesheets, scripts and icons are
 * resolved through the ResourceProvider's loader, while slide images go through the separate
 * AssetResolver taken from the parameters. Every slide and the close icon link back through
 * getBackUrl of the document's title, and the finished markup is returned in a NamedDescriptor.
 */
package com.briravio.application.quizz;

import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.ElementInfo;
import com.briravio.portal.data.resource.Resource;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Renders the images of a slideshow fragment in full screen.
 */
public class FullscreenSlideshowPage extends PageBuilder {

	/**
	 * Label a frame must carry to count as a slideshow; both label checks in create compare
	 * against it, so changing it changes which frames this page accepts.
	 */
	protected static String slideshowFile = "diaporama.swf";
	
	@Override
	public Result create(PortalSource source, Token token)
			throws CodedException {
		// Token and source are cast directly, so a caller passing other types gets a
		// ClassCastException before any markup is built.
		Parameters parameters = (Parameters) token;
		Document rdp = (Document) source;
		ResourceProvider resourceProvider = (ResourceProvider)parameters.getValueOfType(ResourceProvider.class);
		AssetResolver loader = (AssetResolver)resourceProvider.getLoader();
		AssetResolver imgloader=(AssetResolver)parameters.getValueOfType(AssetResolver.class);
		StringBuffer buffer = new StringBuffer();

		// The parameter map must hold "fragId" as a decimal string, e.g. "3" selects frame 3; a
		// missing or non-numeric value makes Integer.parseInt throw NumberFormatException.
		Map _params = (Map) parameters.getValueOfType(Map.class);
		int fragNbr = Integer.parseInt((String)_params.get("fragId"));
		
		ElementInfo diaporamaFrag=rdp.getFrame(fragNbr);
		
		// Any label other than slideshowFile aborts with error code 3 before a resource is looked
		// up.
		if (!diaporamaFrag.getLabel().equals(slideshowFile)) {
			throw new CodedException(3, "Fragment to display isn't a diaporama");
		}

		// r stays null when the frame has no label, and slideshowImages then stays null as well,
		// so no scroller is rendered.
		Resource r=null;		
		if (diaporamaFrag != null && diaporamaFrag.getLabel() != null && diaporamaFrag.getLabel().length()!=0) {
			if (!diaporamaFrag.getLabel().equals(slideshowFile)) {
				throw new CodedException(3, "Fragment to display isn't a diaporama");
			}

			r = resourceProvider.findResource(diaporamaFrag.getLabel());

			// decode fills the resource from the frame's title; a false return aborts with code 3
			// instead of rendering an empty slideshow.
			if (!r.decode(diaporamaFrag.getTitle())) {
				throw new CodedException(3, "poi diaporama can't be decoded");
			}
		}
		
		List slideshowImages = null;
		if (r != null) {
			slideshowImages = listSlideshowImages(r);
		}

		buffer.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
		buffer.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n");
		buffer.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n");
		buffer.append("<meta name=\"viewport\" id=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n");
		buffer.append("<head>\n");
	    buffer.append("<link type=\"text/css\" href=\"").append(loader.resolve("screen.min.css", true)).append("\" rel=\"stylesheet\" />\n");	
	    buffer.append("<link type=\"text/css\" href=\"").append(loader.resolve("fb_styles_em.min.css", true)).append("\" rel=\"stylesheet\" />\n");	
	    buffer.append("<link type=\"text/css\" href=\"").append(loader.resolve("animations.min.css", true)).append("\" rel=\"stylesheet\" />\n");
		buffer.append("<script type=\"text/javascript\" src=\"").append(loader.resolve("js/viewport.min.js", true)).append("\"></script>\n");
		buffer.append("<script src=\"").append(loader.resolve("js/button.min.js", true)).append("\" language=\"javascript\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"").append(loader.resolve("js/iscroll.min.js", true)).append("\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"").append(loader.resolve("js/initScroll.min.js", true)).append("\"></script>\n");
		buffer.append("</head>\n");
		buffer.append("<body id=\"root\" class=\"diaporama\">\n");
	    buffer.append("<div id=\"wrapper\">\n");
	    
	    buffer.append("<div id=\"poi_image_fullscreen\" class=\"fullscreen\">\n");
		// The scroller list is emitted only when at least one image exists; with none, the page
		// still shows the close icon.
		if (slideshowImages != null && slideshowImages.size()!=0) {
			buffer.append("<div id=\"scroller_img\">\n");
			buffer.append("<ul>\n");
			if (slideshowImages != null && slideshowImages.size()!=0) {
				for (Iterator i = slideshowImages.listIterator(); i.hasNext(); ) {
					String contentName = (String)i.next();
					buffer.append("<li><a href=\"");
					// Each slide is a link back to the previous page, so tapping any image leaves
					// full-screen mode the same way the close icon does.
					buffer.append("javascript:button('" + getBackUrl(rdp.getTitle()) + "','ico_closeFullscreen')");
					buffer.append("\"><img src=\"");
					// Slide images are resolved through the AssetResolver from the parameters, not
					// through the theme loader used for CSS, scripts and icons.
					buffer.append(imgloader.resolve(contentName, true));
					buffer.append("\" /></a></li>\n");
				}
			}
			buffer.append("</ul>\n");
			buffer.append("</div>");
		}
	    buffer.append("<div id=\"tooltip\">\n");
	    buffer.append("<a id=\"ico_closeFullscreen\" href=\"").append("javascript:button('" + getBackUrl(rdp.getTitle()) + "','ico_closeFullscreen')").append("\"><img src=\"").append(loader.resolve("fb_files/content/ico_closeFullscreen.png", true)).append("\" /></a>\n");
	    buffer.append("</div>\n");
	    
	    buffer.append("</div>\n");
	    
	    buffer.append("</div>\n");
	    buffer.append("</body>\n");
		buffer.append("</html>\n");
			
		return new NamedDescriptor(buffer.toString(), source); 
	}
}

/*
 * Renders one POI fragment's image as a full-screen XHTML page. create reads the fragment id from
 * the request's parameter map and looks the fragment up in the POI document. A fragment labelled
 * with the slideshow file has that resource decoded and its first image used; any other label is
 * the image name itself. Theme styles, scripts and the close icon are resolved through the
 * look-and-feel loader, and the image through the link AssetResolver. The image and the close icon
 * both call button() with the back URL built from the document title.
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

import java.util.List;
import java.util.Map;

public class DiaporamaPage extends PageBuilder {

  /**
   * The fragment label is compared to this with equals, so only an exact, case-sensitive match
   * takes the slideshow branch.
   */
  protected static String diaporamaFile = "diaporama.swf";

  @Override
  public Result create(PortalSource src, Token token) throws CodedException {

    String imageName = null;
    // token and src are cast without checks: token must be Parameters and src a Document, or a
    // ClassCastException ends the call.
    Parameters multiParameters = (Parameters)token;
    Document poiDoc = (Document)src;
    
    // Two resolvers are used. This loader resolves theme files such as CSS, scripts and the close
    // icon, while the AssetResolver taken from the parameters resolves the POI image.
    ResourceProvider resourceProvider = (ResourceProvider) multiParameters.getValueOfType(ResourceProvider.class);
    AssetResolver helper = (AssetResolver) resourceProvider.getLoader();
    
    AssetResolver linkHelper = (AssetResolver) multiParameters.getValueOfType(AssetResolver.class);
    StringBuffer pageBuffer = new StringBuffer();

    @SuppressWarnings("unchecked")
    // getting back id
    Map parameters = (Map) multiParameters.getValueOfType(Map.class);
        
    // fragId must be present and numeric. A missing value or one like "abc" makes Integer.parseInt
    // throw NumberFormatException before any markup is built, while "3" looks up frame 3.
    ElementInfo poi = poiDoc.getFrame(Integer.parseInt((String) parameters.get("fragId")));
    // A missing fragment, or one whose label is null or empty, skips image selection entirely, and
    // the page is still built.
    if (poi != null && poi.getLabel() != null && poi.getLabel().length() != 0) {
      if (poi.getLabel().equals(diaporamaFile)) {
        // The resource is found by the fragment label and decoded with the fragment title. If no
        // resource is found or decode returns false, CodedException with code 3 is thrown instead.
        Resource resource = resourceProvider.findResource(poi.getLabel());
        if (resource != null && resource.decode(poi.getTitle())) {
          List imageList = resource != null ? listSlideshowImages(resource) : null;
          // Only the first image of the slideshow is shown; without images imageName stays null.
          imageName = imageList != null ? (String) imageList.get(0) : null;
        } else {
          throw new CodedException(3,
              "poi diaporama can't be decoded");
        }

      } else {
        // Any other label is used directly as the image name. For example, a label photo.jpg is
        // resolved through linkHelper as photo.jpg.
        imageName = poi.getLabel();
      }

    }

    // The whole page is built in one append chain. The back URL from getBackUrl(poiDoc.getTitle())
    // is placed twice inside a JavaScript button(...) call, once on the image link and once on the
    // close icon, and both pass ico_closeFullscreen.
    pageBuffer
        .append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n")
        .append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n")
        .append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n")
        .append("<meta name=\"viewport\" id=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n")
        .append("<head>\n")
        .append("<link type=\"text/css\" href=\"").append(helper.resolve("screen.min.css", true)).append("\" rel=\"stylesheet\" />\n")
        .append("<link type=\"text/css\" href=\"").append(helper.resolve("fb_styles_em.min.css", true)).append("\" rel=\"stylesheet\" />\n")
        .append("<link type=\"text/css\" href=\"").append(helper.resolve("animations.min.css", true)).append("\" rel=\"stylesheet\" />\n")
        .append("<script type=\"text/javascript\" src=\"").append(helper.resolve("js/viewport.min.js", true)).append("\"></script>\n")
        .append("<script src=\"").append(helper.resolve("js/button.min.js", true)).append("\" language=\"javascript\"></script>\n")
        .append("<script type=\"text/javascript\" src=\"").append(helper.resolve("js/iscroll.min.js", true)).append("\"></script>\n")
        .append("<script type=\"text/javascript\" src=\"").append(helper.resolve("js/initScroll.min.js", true)).append("\"></script>\n")
        .append("</head>\n")
        .append("<body id=\"root\" class=\"diaporama\">\n")
        .append("<div id=\"wrapper\">\n")
        // ******************************************************/
        // ****************** POI GRAND FORMAT ******************/
        // ******************************************************/
        .append("<div id=\"poi_image_fullscreen\" class=\"fullscreen\">\n")
        .append("<div id=\"scroller_img\">\n")
        .append("<ul>\n")
        .append("<li class=\"dynLiImg\">")
        .append("<a href=\"")
        .append("javascript:button('" + getBackUrl(poiDoc.getTitle()) + "','ico_closeFullscreen')")
        .append("\"><img id=\"dynImgSimpleFS\" src=\"")
        .append(linkHelper.resolve(imageName, true))
        .append("\" /></a></li>\n")
        .append("</ul>\n")
        .append("</div>\n")
        .append("<div id=\"tooltip\">\n").append("<a id=\"ico_closeFullscreen\" href=\"")
        .append("javascript:button('" + getBackUrl(poiDoc.getTitle()) + "','ico_closeFullscreen')")
        .append("\"><img src=\"")
        .append(helper.resolve("fb_files/content/ico_closeFullscreen.png", true)).append("\" /></a>\n")
        .append("</div>\n").append("</div>\n")
        .append("</div>\n").append("</body>\n").append("</html>\n");
    

    // The built HTML is returned inside a NamedDescriptor together with the original source.
    return new NamedDescriptor(pageBuffer.toString(), src);
    
  }
   
}

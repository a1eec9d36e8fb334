/*
 * Builds the complete XHTML page for an itinerary document as one string and returns it paired
 * with the source node. create takes the layout, resource provider, portal context, asset resolver
 * and request map out of the parameter bag by type. It then reads the document's image, duration,
 * distance, start and text values through inherited helpers and appends head, menu, content and
 * navigation markup in a fixed order. Static assets resolve through the resource provider's
 * loader, and the document image resolves through the separate asset resolver. buildInfoUrl
 * supplies the optional next link, and encodeQueryValue escapes the route id placed in the map
 * link.
 */
package com.briravio.application.exploralite.itinerary;

import com.briravio.application.quizz.RoutePageBuilder;
import com.briravio.application.quizz.SoundCue;
import com.briravio.l.LanguageManager;
import com.briravio.portal.PortalContext;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.NamedValue;
import com.briravio.portal.node.NodeList;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Token;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.route.RouteFlags;
import com.briravio.route.RouteKeys;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Renders the itinerary page.
 */
public class ItineraryPage extends RoutePageBuilder
{
  @Override
  public Result create(PortalSource node, Token parameterBag)
  {
    // The bag must really be a Parameters instance and the node a Document; otherwise these casts
    // throw ClassCastException before any markup is built.
    Parameters context = (Parameters) parameterBag;

    Document doc = (Document) node;
    // Each service is looked up by its class in the bag; the ResourceProvider, PortalContext and
    // Map must be present, since they are dereferenced below without null checks.
    Layout layout = (Layout) context.getValueOfType (Layout.class);
    ResourceProvider imageProvider = (ResourceProvider) context.getValueOfType (ResourceProvider.class);
    // Style sheets, scripts and pictos resolve through the resource provider's linker, while the
    // document image resolves through the context's AssetResolver.
    AssetResolver scriptLinker = (AssetResolver) imageProvider.getLoader();
    PortalContext query = (PortalContext) context.getValueOfType (PortalContext.class);
    AssetResolver imageLinker = (AssetResolver) context.getValueOfType (AssetResolver.class);
    Map parameters = (Map) context.getValueOfType (Map.class);

    StringBuffer sb = new StringBuffer();
    String imagePath = getPrimaryImageUrl (doc, imageProvider); 
    String clickableImagePath = getAltImageUrl (doc, imageProvider);
	getThumbnail (doc);
  	String tDurationLabel = getTotalDurationText (doc, layout);
    int tDuration = getTotalDuration (doc, layout);
    // A zero duration is mapped to -1 so that the duration block below gets no duree class at all.
    if (tDuration == 0)
      tDuration = -1;

    String tDistanceLabel = getDistanceText (doc, layout);
	getAltitudeText (doc, layout);
    String tStartLabel = getStartText (doc, layout);
    String description = doc.getIdentifier();

	String heading = doc.getHeading();
	doc.getTitle();

	String caption = LanguageManager.translate ("itineraire.title");
	String numIfoi = (String) query.getAttribute (RouteKeys.ROUTE_ID_KEY);

    String play = (String) parameters.get ("onresume");
    // autoPlay is true only when the request carries a non-empty onresume value; a missing or
    // empty value leaves it false.
    boolean autoPlay = play != null && play.length() != 0? true : false;

    // Link type 3 is the sound link.
    SoundCue sound = createSoundCue (doc, 3, true);
    boolean hasSound = sound != null;
    // When the page is reached with onresume set, the sound cue is told not to start playing on
    // its own.
    if (autoPlay && hasSound)
    	sound.autoPlay = false;

    boolean autoRoute = RouteFlags.hasAutoRouteFlag (doc, query.getLocatorSource());

    sb.append ("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
    sb.append ("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n");
    sb.append ("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n");
    sb.append ("<meta name=\"viewport\" id=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n");
    sb.append ("<head>\n");
    sb.append ("<link type=\"text/css\" href=\"").append (scriptLinker.resolve ("screen.min.css", true)).append ("\" rel=\"stylesheet\" />\n");
    sb.append ("<link type=\"text/css\" href=\"").append (scriptLinker.resolve ("fb_styles_em.min.css", true)).append ("\" rel=\"stylesheet\" />\n");
    sb.append ("<link type=\"text/css\" href=\"").append (scriptLinker.resolve ("animations.min.css", true)).append ("\" rel=\"stylesheet\" />\n");
    sb.append ("<script type=\"text/javascript\" src=\"").append (scriptLinker.resolve ("js/viewport.min.js", true)).append ("\"></script>\n");
    sb.append ("<script src=\"").append (scriptLinker.resolve ("js/button.min.js", true)).append ("\" language=\"javascript\"></script>\n");
    sb.append ("<script type=\"text/javascript\" src=\"").append (scriptLinker.resolve ("js/iscroll.min.js", true)).append ("\"></script>\n");
    sb.append ("<script type=\"text/javascript\" src=\"").append (scriptLinker.resolve ("js/initScroll.min.js", true)).append ("\"></script>\n");
    sb.append ("</head>\n");
    
    sb.append ("<body id=\"root\"");
    // The killSound handler is only wired when a sound cue exists, so pages without sound run no
    // script on unload.
    if (hasSound) {
    	sb.append (" onUnload=\"");
    	sb.append ("killSound();");
    	sb.append ("\"");
    } // if
    sb.append (" onresize=\"viewportSize();\">\n");

    sb.append ("<div id=\"wrapper\">\n");
    sb.append ("<div id=\"main_menu\">\n");
    sb.append ("<a id=\"ico_home\" class=\"goHome\" href=\"");
    sb.append ("javascript:button('getHomePage?','ico_home')");
    sb.append ("\"><img src=\"").append (scriptLinker.resolve ("fb_files/main_menu/ico_home.png", true)).append ("\" /></a>\n");
    sb.append ("<div id=\"titlePoi\">");
    sb.append ("<p class=\"");
    // Captions longer than 29 characters get the marquee class: a 30-character caption yields
    // "scrollText marquee", a 29-character one just "scrollText".
    sb.append (caption.length() > 29 ? "scrollText marquee" : "scrollText");
    sb.append ("\">");
    sb.append (caption);
    sb.append ("</p>");
    sb.append ("</div>\n");

    sb.append ("</div>\n");

    sb.append ("<div id=\"main_content\">\n");
    sb.append ("<div id=\"scroller\">\n");
    // The image block is written only when a primary image URL exists; the anchor links to the
    // full-screen multimedia view only when an alternate image also exists, otherwise it wraps the
    // image without an href.
    if (imagePath != null) {
      sb.append ("<div id=\"poi_image\">\n");
      sb.append ("<a");
      if (clickableImagePath != null) {
        sb.append (" href=\"");
        sb.append ("getMultimediaFS?noks=1&id=" + doc.getTitle() + "&fragId=2");
        sb.append ("\"");
      } // if
      sb.append (">");
      if (imagePath != null)
        sb.append ("<img src=\"").append (imageLinker.resolve (imagePath, true)).append ("\" />");
      sb.append ("</a>\n");
      sb.append ("</div>");
    } // if
    sb.append ("<div id=\"poi_text\">\n");
    
    sb.append ("<div id=\"itineraire_infos\">\n");
    sb.append ("<div class=\"depart\"");
    // A missing start label hides both the depart block and its title through inline display:none,
    // and an empty span is written in place of the text.
    if (tStartLabel == null) {
      sb.append (" style=\"");
      sb.append ("display: none;");
      sb.append ("\"");
    } // if
    sb.append (">");
    sb.append ("<div class=\"picto\"><img src=\"").append (scriptLinker.resolve ("fb_files/picto_depart.png", true)).append ("\" /></div>\n");
    sb.append ("<strong");
    if (tStartLabel == null) {
      sb.append (" style=\"");
      sb.append ("display: none;");
      sb.append ("\"");
    } // if
    sb.append (">");
    sb.append (LanguageManager.translate ("itineraire.startTitle") + "&nbsp;:&nbsp;");
	sb.append ("</strong><span>");
	sb.append (tStartLabel != null? tStartLabel : "");
	sb.append ("</span>");

	sb.append ("</div>\n");
    sb.append ("<div");
    // Durations of 200 or more map to duree_3, 100 to 199 to duree_2 and any other value except -1
    // to duree_1; for example 150 gives duree_2 and 45 gives duree_1.
    if (tDuration != -1) {
	    sb.append (" class=\"");
    	sb.append ((tDuration >= 200? "duree_3" : (tDuration >= 100? "duree_2" : "duree_1" )));
    	sb.append ("\"");
    } // if
    // A null duration label only hides the block; the class chosen above is kept.
    if (tDurationLabel == null) {
      sb.append (" style=\"");
      sb.append ("display: none;");
      sb.append ("\"");
    } // if
    sb.append (">");
    sb.append ("<div class=\"picto\"><img src=\"").append (scriptLinker.resolve ("fb_files/picto_duree.png", true)).append ("\" /></div>");
    sb.append ("<div>");
    sb.append (tDurationLabel);
    sb.append ("</div>");
    sb.append ("</div>\n");
    sb.append ("<div class=\"distance\"");
    if (tDistanceLabel == null) {
      sb.append (" style=\"");
      sb.append ("display: none;");
      sb.append ("\"");
    } // if
    sb.append (">");
    // With the auto-route flag the car distance picto is used and a non-breaking space is put
    // before the distance text.
    sb.append ("<div class=\"picto\"><img id=\"dynIconDistance\" src=\"").append (scriptLinker.resolve (autoRoute ? "./fb_files/picto_distance_voiture.png" : "fb_files/picto_distance.png", true)).append ("\" /></div>");
    sb.append ("<div>");
    sb.append (autoRoute? "&nbsp;" + tDistanceLabel : tDistanceLabel);
    sb.append ("</div>");
    sb.append ("</div>\n");
    sb.append ("</div>\n");

    sb.append ("<h1");
    // A null heading hides the h1 through display:none.
    if (heading == null) {
      sb.append (" style=\"");
      sb.append ("display: none;");
      sb.append ("\"");
    } // if
    sb.append (">");

    sb.append (heading);
    sb.append ("");
    sb.append ("</h1>\n");
    sb.append ("<p>");
    // The paragraph text is the document identifier read earlier.
    sb.append (description);
    sb.append ("</p>\n");
    sb.append ("</div>\n");
    sb.append ("</div>\n");
    sb.append ("</div>\n");

    sb.append ("<div id=\"nav_bar\">\n");
    sb.append ("<a id=\"back\" class=\"back\" href=\"");
    sb.append ("javascript:button('goBack?','back')");
    sb.append ("\"><img src=\"").append (scriptLinker.resolve ("fb_files/navigation/back.png", true)).append ("\" /></a>\n");
    sb.append ("<div id=\"sub_menu\">\n");
    sb.append ("<div class=\"centerFloatElement\">\n");
    sb.append ("<a id=\"ico_situer\" href=\"");
    // The route id from the portal context is URL-encoded, and the current time in milliseconds is
    // added as TS so each generated link differs from the previous one.
    sb.append ("javascript:button('getMapIFoiList?zoomType=0&IFOI_ID=" + encodeQueryValue (numIfoi) + "&TS=" + System.currentTimeMillis() + "','ico_situer')");
    sb.append ("\"><img src=\"").append (scriptLinker.resolve ("fb_files/sub_menu/ico_situer.png", true)).append ("\" /></a>\n");
    sb.append ("<a id=\"ico_listepoints\" href=\"");
    sb.append ("javascript:button('getRoutePOIs','ico_listepoints')");
    sb.append ("\"><img src=\"").append (scriptLinker.resolve ("fb_files/sub_menu/ico_listepoints.png", true)).append ("\" /></a>\n");
    sb.append ("</div>\n");
    sb.append ("</div>\n");
    // The next button appears only when the document has at least one info link.
    if (buildInfoUrl (doc) != null) {
	    sb.append ("<a id=\"next\" class=\"next\" href=\"");
    	sb.append ("javascript:button('" + buildInfoUrl (doc) + "','next')");
    	sb.append ("\"><img src=\"").append (scriptLinker.resolve ("fb_files/navigation/next.png", true)).append ("\" /></a>");
    } // if
    sb.append ("</div>\n");

    sb.append ("</div>\n");
    sb.append ("</body>\n");
    sb.append ("</html>\n");

    // The markup is returned paired with the node it was built from.
    return new NamedDescriptor (sb.toString(), node);
  } // method

  /*
   * Encode a value for use as a query parameter value.
   */
  private static String encodeQueryValue (String value)
  {
    try {
      // String.valueOf turns a null value into the text "null" before encoding, and because every
      // Java platform supports UTF-8 the checked exception is only wrapped as unchecked.
      return URLEncoder.encode (String.valueOf (value), "UTF-8");
    } // try
    catch (UnsupportedEncodingException e) {
      throw new IllegalStateException (e);
    } // catch
  } // method

  /*
   * Return the getInfoFoi query for the info links of the document, or null
   * if there are none.
   */
  protected String buildInfoUrl (Document doc)
  {
    // Link type 2 is the info link.
    NodeList NList = doc.getNodeList (2);
    // No list or an empty list means there is no info link, and the caller then leaves out the
    // next button.
    if (NList == null || NList.getLength() == 0)
    	return null;
    NamedValue nVal = NList.getChild (0);
    if (nVal != null) {
      String infoUrl = nVal.getText();
      // Later links are appended unencoded as numbered parameters; for children with texts A, B
      // and C the result is getInfoFoi?id=A&id1=B&id2=C&TS= followed by the current milliseconds.
      if (NList.getLength() > 1)
        for (int i = 1; i < NList.getLength(); i++)
          infoUrl = infoUrl + "&id" + i + "=" + NList.getChild (i).getText();
      return "getInfoFoi?id=" + infoUrl + "&TS=" + System.currentTimeMillis();
    } // if
    // A null first child also yields null, even if later children exist.
    return null;
  } // method
} // class

/*
 * Builds the XHTML detail page for a point-of-interest document that carries a panorama thumbnail.
 * create needs a Layout whose getChildIds array is non-null, and uses its first entry as a width.
 * Frame 4 supplies the panorama, and frame 6 decides whether a zoom tooltip is shown. The
 * "onresume", "pushed" and "gb" form flags control sound and video start. Map, route-list,
 * more-info and game buttons are counted against four sub-menu slots, and video and then sound
 * cues only appear while slots remain. The helpers at the end build getInfoFoi URLs from lists 1,
 * 4 and 2 of the document.
 */
package com.briravio.application.quizz;

import com.briravio.android.AudioPlayer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.assets.local.ItemLocation;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.ElementInfo;
import com.briravio.portal.node.NamedValue;
import com.briravio.portal.node.NodeList;
import com.briravio.portal.data.resource.Resource;
import com.briravio.portal.engine.dimension.SizeSpec;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;
import com.briravio.route.RouteKeys;

import java.util.Map;

public class PanoramaPage extends PageBuilder {

	/**
	 * Label that frames 4 and 6 must carry to be treated as the panorama; the comparison is
	 * case-sensitive.
	 */
	protected static String PANORAMA_FILE = "panoramique.swf";
			
	@Override
	public Result create(PortalSource source, Token context) throws CodedException {
		Parameters p = (Parameters)context;
		Document poiDoc = (Document)source;
		PortalContext pc = (PortalContext)p.getValueOfType(PortalContext.class);
		ResourceProvider res = (ResourceProvider)p.getValueOfType(ResourceProvider.class);
		AssetResolver r0 = (AssetResolver)res.getLoader();
		AssetResolver r1 = (AssetResolver)p.getValueOfType(AssetResolver.class);
		
		StringBuffer buffer = new StringBuffer();
		
		Layout layout = (Layout) p.getValueOfType(Layout.class);
		// When the array is null, create skips everything and returns null; when it is non-null,
		// it must have at least one element, because index 0 is read.
		int[] coords = layout.getChildIds();
		
		/* decode widget specific parameters */

		if(coords != null) {

			int width = coords[0];

			
			/* decode reusable parameters and data */

			String selectedPoiName = poiDoc.getHeading();
			Map params = (Map)p.getValueOfType(Map.class);
			
			Resource panRes = null;
			// Default thumbnail width, kept when frame 4 has no label; otherwise it is replaced by
			// getRoot of the decoded resource's size spec.
			int panoramaWidth = 600;
			ElementInfo panoramaElt = poiDoc.getFrame(4);
			if((panoramaElt != null) && (panoramaElt.getLabel() != null)
					&& (panoramaElt.getLabel().length() != 0)) {
				// A labelled frame 4 that is not the panorama aborts with code 3 rather than
				// rendering another kind of fragment.
				if(!panoramaElt.getLabel().equals(PANORAMA_FILE)) {
					throw new CodedException(3,
							"Fragment to display isn't a panorama");
				}
				panRes = res.findResource(panoramaElt.getLabel());
				if(!panRes.decode(panoramaElt.getTitle())) {
					throw new CodedException(3,
							"poi panorama can't be decoded");
				}
				SizeSpec s = (SizeSpec)panRes.getProperty(
						"WidthAndHeightnFlash_widthnFlash_height");
				panoramaWidth = s.getRoot();
			}
			int zoomedWidth = panoramaWidth*10;
			
			// panRes is still null here when frame 4 had no label, and it is passed to
			// PageBuilder's getPanoramaImage as is.
			String panoramaImageFile = getPanoramaImage(panRes);
			
			ElementInfo zoomElt = poiDoc.getFrame(6);
			boolean zoomable = false;
			// Frame 6 only enables the zoom tooltip when it carries the panorama label; the
			// tooltip then links to getMultimediaUrl for frame 6.
			if((zoomElt != null) && (zoomElt.getLabel() != null)
					&& (zoomElt.getLabel().length() != 0)
					&& (zoomElt.getLabel().equals(PANORAMA_FILE))) {
				zoomable = true;
			}

			String paramOnResume = (String)params.get("onresume");
			// Each flag is true for any non-empty value; the content of the value itself is never
			// inspected.
			boolean onResume = (paramOnResume != null) && (paramOnResume.length() != 0);
			String paramPushed = (String)params.get("pushed");
			boolean pushed = (paramPushed != null) && (paramPushed.length() != 0);
			String paramGB = (String)params.get("gb");
			boolean formGB = (paramGB != null) && (paramGB.length() != 0);
			if(pushed && !onResume) {
				// a pushed page plays its sound unless it is only resumed
				AudioPlayer.playSound(((ItemLocation)res.getLoader()).getSoundPath(res.getName()));
			}			
			

			
			// Sound cue from frame 2; on resume or with "gb", autoPlay is cleared, so the
			// dynAutoPlay script below is not emitted and the sound does not restart.
			SoundCue soundCue = createSoundCue(poiDoc, 2, false);
			boolean hasSoundCue = (soundCue != null);
			if(hasSoundCue && (onResume || formGB)) {
				soundCue.autoPlay = false;
			}
			// Video cue from frame 3; clearing looping suppresses the dynAutoPlayVideo script, so
			// here looping decides whether the video auto-starts.
			MediaCue videoCue = createMediaCue(poiDoc, 3);
			boolean hasVideoCue = (videoCue != null);
			if(hasVideoCue && (onResume || formGB)) {
				videoCue.looping = false;
			}

			String routeId = (String)pc.getAttribute(RouteKeys.ROUTE_ID_KEY);
			boolean hasMapLink = false;
			boolean hasListPOIsLink = false;
			boolean hasGameLink = false;
			boolean hasPlusLink = false;
			// the sub menu holds at most four buttons
			int nbAvailableButtons = 4;
			// Each link that will be shown takes one slot; getMapUrl and buildGameInfoUrl are
			// called again when their buttons are written.
			if(getMapUrl(poiDoc, params) != null) {
				hasMapLink = true;
				nbAvailableButtons--;
			}
			if(routeId != null) {
				hasListPOIsLink = true;
				nbAvailableButtons--;
			}
			
			if(hasPoiInfo(poiDoc, width)) {
				hasPlusLink = true;
				nbAvailableButtons--;
			}
			
			if(buildGameInfoUrl(poiDoc) != null) {
				hasGameLink = true;
				nbAvailableButtons--;
			}
			
			// Video gets a slot only if one is left, and sound only after that. For example, with
			// map, route and plus present, one slot remains: a video cue takes it and hides the
			// sound button, while without video the sound button appears.
			hasVideoCue = (videoCue != null) && (nbAvailableButtons > 0) ? true : false;
			if(hasVideoCue) {
				nbAvailableButtons--;
			}
			// Sound is the last candidate, so it does not decrement the counter.
			hasSoundCue = hasSoundCue && (nbAvailableButtons > 0) ? true : false;

			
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
			buffer.append("<body id=\"root\">\n");
			buffer.append("<div id=\"wrapper\">\n");
			buffer.append("<div id=\"main_menu\">\n");
			buffer.append("<a id=\"ico_home\" class=\"goHome\" href=\"");
		 	buffer.append("javascript:button('getHomePage?','ico_home')");
			buffer.append("\"><img src=\"");
			buffer.append(r0.resolve("fb_files/main_menu/ico_home.png",true));
			buffer.append("\" /></a>\n");
			buffer.append("<div id=\"titlePoi\">");

			buffer.append("<p class=\"");
			// Names longer than 29 characters get the marquee class; for example, a 30-character
			// name scrolls and a 29-character one does not.
			buffer.append(selectedPoiName.length() > 29 ? "scrollText marquee" : "scrollText");
			buffer.append("\">");
			buffer.append(selectedPoiName);
			buffer.append("</p>");
			
      	    buffer.append("</div>\n");
        	buffer.append("</div>\n");
        	buffer.append("<div id=\"main_content\">\n");
			buffer.append("<div id=\"scroller\">\n");
			buffer.append("<div id=\"poi_image\">\n");
			buffer.append("<div id=\"scroller_imgThumb\">\n");
			
			
			buffer.append("<ul>\n");
			buffer.append("<li><a href=\"");
			buffer.append("javascript:button('#','ico_zoom')");
			buffer.append("\"><img src=\"");
			// The thumbnail is resolved through r1 and sized by panoramaWidth; clicking it calls
			// button with '#' and the ico_zoom id.
			buffer.append(r1.resolve(panoramaImageFile,true));
			
			
			buffer.append("\" width=\"");
			buffer.append(panoramaWidth);
			buffer.append("\" /></a></li>\n");
			buffer.append("</ul>\n");
			buffer.append("</div>\n");
			buffer.append("</div>\n");
			if(zoomable) {
				buffer.append("<div id=\"tooltip\">\n");
				buffer.append("<a id=\"ico_zoom\" href=\"");
				buffer.append("javascript:button('"+getMultimediaUrl(poiDoc.getTitle(), 6)+"','ico_zoom')");
				buffer.append("\"><img src=\"");
				buffer.append(r0.resolve("fb_files/content/ico_zoom.png",true));
				buffer.append("\" /></a>\n");
				buffer.append("</div>");
			}
			buffer.append("<div id=\"poi_text\">\n");
			buffer.append("<p>");
			// A null identifier yields an empty paragraph.
			buffer.append(poiDoc.getIdentifier() != null ? poiDoc.getIdentifier() : "");
			buffer.append("</p>\n");
			buffer.append("</div>\n");
			buffer.append("</div>\n");
			buffer.append("</div>\n");
			buffer.append("<div id=\"nav_bar\">\n");
			buffer.append("<a id=\"back\" class=\"back\" href=\"");
			buffer.append("javascript:button('goBack?','back')");
			buffer.append("\"><img src=\"");
			buffer.append(r0.resolve("fb_files/navigation/back.png",true));
			buffer.append("\" /></a>\n");
				
			buffer.append("<div id=\"sub_menu\">\n");
			buffer.append("<div class=\"centerFloatElement\">\n");
			// Buttons are emitted in the order sound, video, plus, game, map, route list,
			// regardless of the order in which their slots were counted.
			if(hasSoundCue) {
				buffer.append("<a id=\"ico_sonPlay\" href=\"");
				buffer.append("javascript:ps()");
				buffer.append("\"><img src=\"");
				buffer.append(r0.resolve("fb_files/sub_menu/ico_sonPlay.png",true));
				buffer.append("\" /></a>");
			}
			if(hasVideoCue) {
				buffer.append("<a id=\"ico_video\" href=\"");
				buffer.append("javascript:pv()");
				buffer.append("\"><img src=\"");
				buffer.append(r0.resolve("fb_files/sub_menu/ico_video.png",true));
				buffer.append("\" /></a>");
			}
					
			if(hasPlusLink) {
				buffer.append("<a id=\"ico_plus\" href=\"");
				// width is forwarded to buildPlusInfoUrl.
				buffer.append("javascript:button('"+buildPlusInfoUrl(poiDoc, width)+"','ico_plus')");
				buffer.append("\"><img src=\"");
				buffer.append(r0.resolve("fb_files/sub_menu/ico_plus.png",true));
				buffer.append("\" /></a>");
			}
			if(hasGameLink) {
				buffer.append("<a id=\"ico_jeu\" href=\"");
				buffer.append("javascript:button('"+buildGameInfoUrl(poiDoc)+"','ico_jeu')");
				buffer.append("\"><img src=\"");
				buffer.append(r0.resolve("fb_files/sub_menu/ico_jeu.png",true));
				buffer.append("\" /></a>");
			}
			if(hasMapLink) {
				buffer.append("<a id=\"ico_situer\" href=\"");
				buffer.append("javascript:button('"+getMapUrl(poiDoc, params)+"','ico_situer')");
				buffer.append("\"><img src=\"");
				buffer.append(r0.resolve("fb_files/sub_menu/ico_situer.png",true));
				buffer.append("\" /></a>");
			}
			if(hasListPOIsLink) {
				buffer.append("<a id=\"ico_listepoints\" href=\"");
				buffer.append("javascript:button('getRoutePOIs','ico_listepoints')");
				buffer.append("\"><img src=\"");
				buffer.append(r0.resolve("fb_files/sub_menu/ico_listepoints.png",true));
				buffer.append("\" /></a>");
			}


			buffer.append("</div>\n");
			buffer.append("</div>\n");
			// The next arrow only appears when list 4 yields a URL; each call to buildNextInfoUrl
			// stamps its own current time into TS.
			if(buildNextInfoUrl(poiDoc) != null)
			{
				buffer.append("<a id=\"next\" class=\"next\" href=\"");
				buffer.append("javascript:button('"+buildNextInfoUrl(poiDoc)+"','next')");
				buffer.append("\"><img src=\"");
				buffer.append(r0.resolve("fb_files/navigation/next.png",true));
				buffer.append("\" /></a>");
			}
			buffer.append("</div>\n");
 			buffer.append("</div>\n");

 			// soundToPlay is defined in its own script before the ps/realps script that reads it.
 			if(hasSoundCue) {
 				buffer.append("<script type=\"text/javascript\" id=\"dynSoundToPlay\" language=\"JavaScript\">");
 				buffer.append("var soundToPlay='"+soundCue.url+"';");
 				buffer.append("</script>");
 			}
			if(hasSoundCue) {
				buffer.append("<script type=\"text/javascript\" id=\"dynPs\" language=\"JavaScript\">\n");

				// The generated script reads isPlaying from jsSoundPlayer at load. ps swaps the
				// icon to its "_on" variant and defers realps by 10 ms; realps toggles playback
				// and shows the play or stop icon. The trailing block shows the stop icon if sound
				// is already playing.
				buffer.append("\t\tvar isPlaying = jsSoundPlayer.isPlaying();\n");

				buffer.append("\t\tfunction ps() { \n");
				buffer.append("\t\t\tvar s = sub_menu.innerHTML;\n");
				buffer.append("\t\t\tif (!isPlaying) {\n");
				buffer.append("\t\t\t\ts = s.replace('ico_sonPlay.png','ico_sonPlay_on.png');\n");
				buffer.append("\t\t\t\tsetTimeout('realps()',10); \n");
				buffer.append("\t\t\t} else {\n");
				buffer.append("\t\t\t\ts = s.replace('ico_sonStop.png','ico_sonStop_on.png');\t\n");
				buffer.append("\t\t\t\tsetTimeout('realps()',10); \n");
				buffer.append("\t\t\t}\n");
				buffer.append("\t\t\tsub_menu.innerHTML = s;\n");
				buffer.append("\t\t}\n");
				
				buffer.append("\t\t\n");
				
				buffer.append("\t\tfunction realps() {\n");
				buffer.append("\t\t\tvar s = sub_menu.innerHTML;\n");
				buffer.append("\t\t\tif (!isPlaying) {\n");
				buffer.append("\t\t\t\ts = s.replace('ico_sonPlay_on.png','ico_sonStop.png');\n");

				buffer.append("\t\t\t\tjsSoundPlayer.playNcSound(soundToPlay,true);\n");

				buffer.append("\t\t\t\tisPlaying = true; \n");
				buffer.append("\t\t\t} else {\n");
				buffer.append("\t\t\t\ts = s.replace('ico_sonStop_on.png','ico_sonPlay.png');\t\n");
				buffer.append("\t\t\t\tjsSoundPlayer.stop();\n");
				buffer.append("\t\t\t\tisPlaying = false;\n");
				buffer.append("\t\t\t}\n");
				buffer.append("\t\t\tsub_menu.innerHTML = s;\n");
				buffer.append("\t\t}\n");
				
				buffer.append("\t\tif(isPlaying) {\n");
				buffer.append("\t\t\tvar s = sub_menu.innerHTML;\n");
				buffer.append("\t\t\tsub_menu.innerHTML = s.replace('ico_sonPlay.png','ico_sonStop.png');\n");
				buffer.append("\t\t}\n");
				
 				buffer.append("</script>");
			}
			if(hasSoundCue && soundCue.autoPlay) {
				buffer.append("<script type=\"text/javascript\" id=\"dynAutoPlay\" language=\"JavaScript\">");
				
				buffer.append("if(!isPlaying) { ");
 				// A negative delay is clamped to zero; for example, a delay of -5 emits
 				// setTimeout('ps()',0).
 				buffer.append("setTimeout('ps()',"+(new Integer((soundCue.delay >= 0) ? soundCue.delay:0).toString())+"); ");
 				buffer.append("}");
				
 				buffer.append("</script>");
			}
			
			
 			if(hasVideoCue) {
 				buffer.append("<script type=\"text/javascript\" id=\"dynVideoToPlay\" language=\"JavaScript\">");
 				buffer.append("var videoToPlay='"+videoCue.url+"';");
 				buffer.append("</script>");
 			}
			if(hasVideoCue) {
				buffer.append("<script type=\"text/javascript\" id=\"dynPv\" language=\"JavaScript\">\n");
				
				// isPlayingVideo starts false on each load. pv toggles the icon and the flag but
				// only starts playback; a second click just restores the icon.
				buffer.append("\t\tvar isPlayingVideo = false;\n");
				buffer.append("\t\tfunction pv() { \n");
				buffer.append("\t\t\tvar s = sub_menu.innerHTML;\n");
				buffer.append("\t\t\tif (!isPlayingVideo) {\n");
				buffer.append("\t\t\t\ts = s.replace('ico_video.png','ico_video_on.png');\n");
				buffer.append("\t\t\t\tvideoPlayer.playVideo(videoToPlay);\n");		
				buffer.append("\t\t\t\tisPlayingVideo = true; \n");
				buffer.append("\t\t\t} else {\n");
				buffer.append("\t\t\t\ts = s.replace('ico_video_on.png','ico_video.png');\t\n");
				buffer.append("\t\t\t\tisPlayingVideo = false;\n");
				buffer.append("\t\t\t}\n");
				buffer.append("\t\t\tsub_menu.innerHTML = s;\n");
				buffer.append("\t\t}\n");
				
 				buffer.append("</script>");
			}
			if(hasVideoCue && videoCue.looping) {
				buffer.append("<script type=\"text/javascript\" id=\"dynAutoPlayVideo\" language=\"JavaScript\">");
 				buffer.append("if(!isPlayingVideo) { ");
				// The offset is clamped the same way, so a negative offset starts pv after 0 ms.
				buffer.append("setTimeout('pv()',"+(new Integer((videoCue.offset >= 0) ? videoCue.offset:0).toString())+"); ");
				buffer.append("}");
 				buffer.append("</script>");
			}
			
 			buffer.append("</body>\n");
			buffer.append("</html>\n");

			return new NamedDescriptor(buffer.toString(), source);

		}
		// Reached only when the layout supplies no child ids.
		return null;
	}

	/**
	 * Checks whether the document holds at least one info id.
	 * 
	 * @param document
	 * @param poiType unused
	 * @return true when a first info id is present
	 */

	protected static boolean hasPoiInfo(Document document, int poiType) {

		// These are the same checks buildPlusInfoUrl makes before building a URL, so true here
		// means that method returns non-null.
		NodeList idsList = document.getList(1);
		return (idsList != null) && (idsList.getLength() > 0) && (idsList.getChild(0) != null);
	}

	
	/**
	 * Joins the texts of list 1 into one query string, for example a, b, c become
	 * "getInfoFoi?id=a&id1=b&id2=c&TS=" followed by the current milliseconds. It returns null when
	 * the list is null, empty or has a null first child.
	 */
	protected static String buildPlusInfoUrl(Document document, int poiType) {

		NodeList idsList = document.getList(1);
		NamedValue id = null;
		
		if((idsList != null) && (idsList.getLength() > 0)) {
			
			id = idsList.getChild(0);
			if(id != null) {
				
				String idsListStr = "";
				idsListStr = id.getText();
					
				if(idsList.getLength() > 1) {	
					for(int i = 1; i < idsList.getLength(); i++) {			
						idsListStr += "&id"+i+"="+idsList.getChild(i).getText();
					}
				}
	
				return "getInfoFoi?id="+idsListStr+"&TS="+System.currentTimeMillis();
			}
		}
		
		return null;
	}
	
	/**
	 * Uses the same joining scheme as buildPlusInfoUrl, applied to list 4; its TS timestamp
	 * differs on each call.
	 */
	protected String buildNextInfoUrl(Document document) {

		NodeList idsList = document.getList(4);
		NamedValue id = null;
		
		if((idsList != null) && (idsList.getLength() != 0)) { 
			
			id = idsList.getChild(0);
			if(id != null) {
				
					String nextIdsListStr = "";
					nextIdsListStr = id.getText();
						
					if(idsList.getLength() > 1) {
						
						for(int i = 1; i < idsList.getLength(); i++) { 
					
							nextIdsListStr += "&id"+i+"="+idsList.getChild(i).getText();
						}
					}
					return "getInfoFoi?id="+nextIdsListStr+"&TS="+System.currentTimeMillis();
			}
		}
		
		return null;
		
	}
	
	/**
	 * Uses only the first child of list 2 and adds no TS, for example "getInfoFoi?id=g"; it
	 * returns null when the list is null, empty or has a null first child.
	 */
	protected String buildGameInfoUrl(Document document) {
		
		String result = null;
		NodeList l = document.getList(2);
		NamedValue dl = (l != null) && (l.getLength() > 0) ? l.getChild(0) : null;

		result = (dl != null) ? "getInfoFoi?id="+dl.getText() : result;
		
		return result;
	}
}

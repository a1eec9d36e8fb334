/*
 * Builds a complete XHTML page for a document as one string and returns it wrapped in a
 * NamedDescriptor. create reads the document, request parameter map, layout and portal context
 * from the Parameters token. It then decides which thumbnails, zoom link, sound, video and
 * sub-menu icons to show, and appends markup and inline scripts in a fixed order. The URL helpers
 * read node lists 1, 2 and 4 of the same document, and some are called twice: once to decide
 * whether an icon appears and again to build its href. When the layout has no child ids, no page
 * is built and null is returned.
 */
package com.briravio.application.quizz;

import com.briravio.android.AudioPlayer;
import com.briravio.portal.PortalContext;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.data.resource.Resource;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.assets.local.ItemLocation;
import com.briravio.portal.lookandfeel.CodedException;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.ElementInfo;
import com.briravio.portal.node.NamedValue;
import com.briravio.portal.node.NodeList;
import com.briravio.route.RouteKeys;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DiaporamaPageRenderer extends PageBuilder {
	/**
	 * Label that frame 4 must carry to be decoded as the slideshow resource; frame 6 also counts
	 * as a zoom target when it carries this label. Being static and not final, changing it affects
	 * every instance.
	 */
	protected static String diaporamaFile = "diaporama.swf";
	
	@Override
	public Result create(final PortalSource source, final Token token) throws CodedException {
		final Parameters param = (Parameters) token;
		final Document poi = (Document) source;
		final PortalContext pContext = (PortalContext) param.getValueOfType(PortalContext.class);
		final ResourceProvider provider = (ResourceProvider) param.getValueOfType(ResourceProvider.class);
		// Two resolvers: r comes from the provider's loader and resolves the page's CSS, scripts
		// and icons, while handler comes from the token and resolves only the thumbnail image
		// paths.
		final AssetResolver r = (AssetResolver) provider.getLoader();
		final AssetResolver handler = (AssetResolver) param.getValueOfType(AssetResolver.class);
		Result result = null;

		final StringBuffer sb = new StringBuffer();

		String poiName = poi.getHeading();
		
		// The map is read further down without a null check, so the token must carry a Map
		// whenever the layout has child ids.
		Map<String, String> requestParams =  (Map<String, String> ) param.getValueOfType(Map.class); 
		
		final Layout layout = (Layout) param.getValueOfType(Layout.class);
		// Only the first child id is used, and only as the target passed to hasPlusEntry and
		// buildPlusUrl; an empty array would throw on index 0.
		final int[] frameIndices = layout.getChildIds();

		if( frameIndices != null ){
			final int diapoamaFrameIndice = frameIndices[0];
			Resource diap = null;
			// Frame 4 is optional: when it is absent or its label is empty, diap stays null and no
			// thumbnails are written. A non-empty label other than diaporamaFile aborts with code
			// 3 instead of rendering.
			ElementInfo ef = poi.getFrame(4);
			if(ef != null && ef.getLabel() != null && ef.getLabel().length() != 0){
				if(ef.getLabel().equals(diaporamaFile)){
					diap = provider.findResource(ef.getLabel());
					// The frame title holds the data decoded into the resource; a failed decode
					// aborts with code 3.
					if (!diap.decode(ef.getTitle())){
						throw new CodedException(3, "poi diaporama can't be decoded");
					}
				} else {
					throw new CodedException(3, "Fragment to display isn't a diaporama");
				}
			}
			
			List<String> diapoImages = null;
			if(diap != null) {
				diapoImages = listSlideshowImages(diap);
			}
	
			boolean hasZoom = false;
			int zoomFrameIndice = -1;
			
			// Zoom target choice: frame 6 wins if its label is diaporamaFile or the panoramique
			// label; otherwise frame 5 with any non-empty label is used. zoomFrameIndice then
			// feeds getMultimediaUrl for both the thumbnail links and the tooltip icon.
			ef = poi.getFrame(6);
			if(ef != null && ef.getLabel() != null && ef.getLabel().length() != 0){
				if(ef.getLabel().equals(diaporamaFile) || 
					ef.getLabel().equals("panoramique.swf")){
					hasZoom = true;
					zoomFrameIndice = 6;
				}
			} 
			
			if(!hasZoom){
				ef = poi.getFrame(5);
				if(ef != null && ef.getLabel() != null && ef.getLabel().length() != 0){
					hasZoom = true;
					zoomFrameIndice = 5;
				}
			}
			// Sound management
			
			String strOnResume = (String) requestParams.get("onresume");
			// Each flag is true when its request parameter is present and non-empty, whatever its
			// value.
			boolean onResume = (strOnResume != null && strOnResume.length() != 0);
			
			String strPushed = (String) requestParams.get("pushed");
			boolean pushed = (strPushed != null && strPushed.length() != 0);

			String strGb = (String) requestParams.get("gb");
			boolean gb = (strGb != null && strGb.length() != 0);
			
			// A pushed request that is not a resume plays the provider's sound at once on the
			// device, separately from the page's own sound cue.
			if (pushed && !onResume){
				AudioPlayer.playSound(((ItemLocation) provider.getLoader()).getSoundPath(provider.getName()));
			}
			
			// When resuming or when gb is set, the cues are kept but autoPlay and looping are
			// cleared, so the icons still render while the auto-start scripts further down are
			// skipped.
			SoundCue soundCue = createSoundCue(poi, 2, false);
			boolean hasSound = soundCue != null;
			if (hasSound) {
				if (onResume || gb)
					soundCue.autoPlay = false;
			}
			
			MediaCue mediaCue = createMediaCue(poi, 3);
			boolean hasVideo = mediaCue != null;
			if (hasVideo) {
				if (onResume || gb)
					mediaCue.looping = false;
			}
			
			// map counts the sub-menu icons that will be shown. Map, route, plus and jeu are
			// always kept; video takes a slot only if fewer than four are used, and sound is
			// dropped once four are used. For example, map, route and plus give 3, video makes 4,
			// so sound is hidden; with all four of the first kind, both video and sound disappear.
			String routeId = (String) pContext.getAttribute(RouteKeys.ROUTE_ID_KEY);
			boolean hasMap = false;
			boolean hasPlus = false;
			boolean hasJeu = false;
			boolean hasRoute = false;
			int map=0;
			
			if( getMapUrl(poi, requestParams) != null ){
				hasMap = true;
				map++;
			}
			if(routeId != null){
				hasRoute = true;
				map++;
			}
			if(hasPlusEntry(poi, diapoamaFrameIndice)){
				hasPlus = true;
				map++;
			}
			if(!(buildJeuUrl(poi) == null)){
				hasJeu = true;
				map++;
			}
			if (hasVideo){
				if (map < 4) {
					map++;
				} else {
					hasVideo = false;
				}
			}
			if (map >= 4){
				hasSound = false;
			}
			
			// Every asset URL passes through r.resolve with true. Titles longer than 29 characters
			// get the marquee class as well as scrollText, and poiName is written as-is.
			sb  .append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n")
				.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n")
				.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n")
				.append("<meta name=\"viewport\" id=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n")
				.append("<head>\n")
				.append("<link type=\"text/css\" href=\"").append(r.resolve("screen.min.css", true)).append("\" rel=\"stylesheet\" />\n")
				.append("<link type=\"text/css\" href=\"").append(r.resolve("fb_styles_em.min.css", true)).append("\" rel=\"stylesheet\" />\n")
				.append("<link type=\"text/css\" href=\"").append(r.resolve("animations.min.css", true)).append("\" rel=\"stylesheet\" />\n")
				.append("<script type=\"text/javascript\" src=\"").append(r.resolve("js/viewport.min.js", true)).append("\"></script>\n")
				.append("<script src=\"").append(r.resolve("js/button.min.js", true)).append("\" language=\"javascript\"></script>\n")
				.append("<script type=\"text/javascript\" src=\"").append(r.resolve("js/iscroll.min.js", true)).append("\"></script>\n")
				.append("<script type=\"text/javascript\" src=\"").append(r.resolve("js/initScroll.min.js", true)).append("\"></script>\n")
				.append("</head>\n")
				.append("<body id=\"root\">\n")
				.append("<div id=\"wrapper\">\n")
				.append("<div id=\"main_menu\">\n")
				.append("<a id=\"ico_home\" class=\"goHome\" href=\"").append("javascript:button('getHomePage?','ico_home')").append("\"><img src=\"").append(r.resolve("fb_files/main_menu/ico_home.png", true)).append("\" /></a>\n")
				.append("<div id=\"titlePoi\">\n")
				.append("<p class=\"").append(poiName.length() > 29 ? "scrollText marquee" : "scrollText").append("\">").append(poiName).append("</p>")
				.append("</div>\n")
				.append("</div>\n")
				.append("<div id=\"main_content\">\n")
				.append("<div id=\"scroller\">\n")
				.append("<div id=\"poi_image\">\n")		
				.append("<div id=\"scroller_imgThumb\">\n")
				.append("<ul>\n");
			// GENERATION DES THUMBNAILS
			if(diapoImages != null && diapoImages.size() != 0)
			{
				// One list item per slideshow image. With zoom, each item links to the zoom frame;
				// without it, the anchor has no href. A null entry still produces an empty link.
				Iterator<String> it = diapoImages.listIterator();
				while(it.hasNext())
				{
					String image = (String) it.next();
					sb.append("<li><a");
					if (hasZoom) {
							sb.append(" href=\"").append("javascript:button('" + getMultimediaUrl(poi.getTitle(), zoomFrameIndice) + "','ico_zoom')").append("\"");
					}
					sb.append(">");
					if(image != null)
					{
						sb.append("<img src=\"").append(handler.resolve(image, true)).append("\" />");
					}
					sb.append("</a>");
					sb.append("</li>\n");
				}
			}
			sb .append("</ul>\n")
				.append("</div>\n")
				.append("</div>\n");
			// The tooltip zoom icon uses the same target as the thumbnail links.
			if(hasZoom){
				sb	.append("<div id=\"tooltip\">\n")
					.append("<a id=\"ico_zoom\" href=\"").append("javascript:button('" + getMultimediaUrl(poi.getTitle(), zoomFrameIndice) + "','ico_zoom')").append("\"><img src=\"").append(r.resolve("fb_files/content/ico_zoom.png", true)).append("\" /></a>\n")
					.append("</div>");
			}
			// The identifier, or an empty string when it is null, becomes the body paragraph.
			sb	.append("<div id=\"poi_text\">\n")
				.append("<p>").append(poi.getIdentifier() != null ? poi.getIdentifier() : "").append("</p>\n")
				.append("</div>\n")
				.append("</div>\n")
				.append("</div>\n")
				.append("<div id=\"nav_bar\">\n")
				.append("<a id=\"back\" class=\"back\" href=\"").append("javascript:button('goBack?','back')").append("\"><img src=\"").append(r.resolve("fb_files/navigation/back.png", true)).append("\" /></a>\n")
				.append("<div id=\"sub_menu\">\n")
				.append("<div class=\"centerFloatElement\">\n");
			
			// Sub-menu icon order is fixed: sound, video, plus, jeu, map, route. The image file
			// names written here are the strings the inline scripts below replace in
			// sub_menu.innerHTML.
			if(hasSound){
				sb .append("<a id=\"ico_sonPlay\" href=\"javascript:ps()\"><img src=\"").append(r.resolve("fb_files/sub_menu/ico_sonPlay.png", true)).append("\" /></a>");
			}
			
			if(hasVideo){
				sb .append("<a id=\"ico_video\" href=\"javascript:pv()\"><img src=\"").append(r.resolve("fb_files/sub_menu/ico_video.png", true)).append("\" /></a>");
			}
			
			if(hasPlus){
				sb .append("<a id=\"ico_plus\" href=\"").append("javascript:button('" + buildPlusUrl(poi, diapoamaFrameIndice) + "','ico_plus')").append("\"><img src=\"").append(r.resolve("fb_files/sub_menu/ico_plus.png", true)).append("\" /></a>");
			}
			
			if(hasJeu){
				sb .append("<a id=\"ico_jeu\" href=\"").append("javascript:button('" + buildJeuUrl(poi) + "','ico_jeu')").append("\"><img src=\"").append(r.resolve("fb_files/sub_menu/ico_jeu.png", true)).append("\" /></a>");
			}
			
			if(hasMap){
				sb .append("<a id=\"ico_situer\" href=\"").append("javascript:button('" + getMapUrl(poi, requestParams) + "','ico_situer')").append("\"><img src=\"").append(r.resolve("fb_files/sub_menu/ico_situer.png", true)).append("\" /></a>");
			}
			
			if(hasRoute){
				sb .append("<a id=\"ico_listepoints\" href=\"").append("javascript:button('getRoutePOIs','ico_listepoints')").append("\"><img src=\"").append(r.resolve("fb_files/sub_menu/ico_listepoints.png", true)).append("\" /></a>");
			}
			
			sb .append("</div>\n")
				.append("</div>\n");
			
			// buildNextUrl runs twice, so the TS timestamp in the href can differ from the one
			// tested; only its nullness matters for the check.
			if(!(buildNextUrl(poi) == null)){
				sb	.append("<a id=\"next\" class=\"next\" href=\"").append("javascript:button('" + buildNextUrl(poi) + "','next')").append("\"><img src=\"").append(r.resolve("fb_files/navigation/next.png", true)).append("\" /></a>");
			}
			
			sb	.append("</div>\n")
				.append("</div>\n");
			
			// Script order matters: soundToPlay and the ps and realps functions must be defined
			// before the auto-play script that calls ps.
			if(hasSound)
				sb 	.append("<script type=\"text/javascript\" id=\"dynSoundToPlay\" language=\"JavaScript\">")
					.append("var soundToPlay='" + soundCue.url + "';")
					.append("</script>");
			
			// ps swaps the icon to its _on image, then after 10 ms realps toggles playback and
			// flips between play and stop icons. isPlaying starts from the player's state, so a
			// sound already playing shows the stop icon on load.
			if(hasSound)
				sb 	.append("<script type=\"text/javascript\" id=\"dynPs\" language=\"JavaScript\">\n")
					.append("\t\tvar isPlaying = jsSoundPlayer.isPlaying();\n")
					.append("\t\tfunction ps() { \n")
					.append("\t\t\tvar s = sub_menu.innerHTML;\n")
					.append("\t\t\tif (!isPlaying) {\n")
					.append("\t\t\t\ts = s.replace('ico_sonPlay.png','ico_sonPlay_on.png');\n")
					.append("\t\t\t\tsetTimeout('realps()',10); \n")
					.append("\t\t\t} else {\n")
					.append("\t\t\t\ts = s.replace('ico_sonStop.png','ico_sonStop_on.png');\t\n")
					.append("\t\t\t\tsetTimeout('realps()',10); \n")
					.append("\t\t\t}\n")
					.append("\t\t\tsub_menu.innerHTML = s;\n")
					.append("\t\t}\n")
					.append("\t\t\n")
					.append("\t\tfunction realps() {\n")
					.append("\t\t\tvar s = sub_menu.innerHTML;\n")
					.append("\t\t\tif (!isPlaying) {\n")
					.append("\t\t\t\ts = s.replace('ico_sonPlay_on.png','ico_sonStop.png');\n")
					.append("\t\t\t\tjsSoundPlayer.playNcSound(soundToPlay,true);\n")
					.append("\t\t\t\tisPlaying = true; \n")
					.append("\t\t\t} else {\n")
					.append("\t\t\t\ts = s.replace('ico_sonStop_on.png','ico_sonPlay.png');\t\n")
					.append("\t\t\t\tjsSoundPlayer.stop();\n")
					.append("\t\t\t\tisPlaying = false;\n")
					.append("\t\t\t}\n")
					.append("\t\t\tsub_menu.innerHTML = s;\n")
					.append("\t\t}\n")
					.append("\t\tif(isPlaying) {\n")
					.append("\t\t\tvar s = sub_menu.innerHTML;\n")
					.append("\t\t\tsub_menu.innerHTML = s.replace('ico_sonPlay.png','ico_sonStop.png');\n")
					.append("\t\t}\n")
					.append("</script>");
			
			// Negative delays are clamped to 0 before ps is scheduled.
			if(hasSound && soundCue.autoPlay)
				sb 	.append("<script type=\"text/javascript\" id=\"dynAutoPlay\" language=\"JavaScript\">")
					.append("if(!isPlaying) { setTimeout('ps()'," + new Integer(soundCue.delay >= 0 ? soundCue.delay : 0).toString() + "); }")
					.append("</script>");
			
			if(hasVideo)
				sb 	.append("<script type=\"text/javascript\" id=\"dynVideoToPlay\" language=\"JavaScript\">")
					.append("var videoToPlay='" + mediaCue.url + "';")
					.append("</script>");
			
			// pv starts playback only on the first toggle; a second click just resets the icon and
			// the flag.
			if(hasVideo)
				sb 	.append("<script type=\"text/javascript\" id=\"dynPv\" language=\"JavaScript\">\n")
					.append("\t\tvar isPlayingVideo = false;\n")
					.append("\t\tfunction pv() { \n")
					.append("\t\t\tvar s = sub_menu.innerHTML;\n")
					.append("\t\t\tif (!isPlayingVideo) {\n")
					.append("\t\t\t\ts = s.replace('ico_video.png','ico_video_on.png');\n")
					.append("\t\t\t\tvideoPlayer.playVideo(videoToPlay);\n")
					.append("\t\t\t\tisPlayingVideo = true; \n")
					.append("\t\t\t} else {\n")
					.append("\t\t\t\ts = s.replace('ico_video_on.png','ico_video.png');\t\n")
					.append("\t\t\t\tisPlayingVideo = false;\n")
					.append("\t\t\t}\n")
					.append("\t\t\tsub_menu.innerHTML = s;\n")
					.append("\t\t}\n")
					.append("</script>");
			
			// looping decides whether video starts on its own, with offset (clamped to 0) as the
			// delay.
			if(hasVideo && mediaCue.looping)
				sb 	.append("<script type=\"text/javascript\" id=\"dynAutoPlayVideo\" language=\"JavaScript\">")
					.append("if(!isPlayingVideo) { setTimeout('pv()'," + new Integer(mediaCue.offset >= 0 ? mediaCue.offset : 0).toString() + "); }")
					.append("</script>");
			
			sb  .append("</body>\n")
				.append("</html>\n");
			
			// The built page is paired with the source document.
			result = new NamedDescriptor(sb.toString(), source);
		}
		
		return result;
	}
	
	/**
	 * True when node list 1 has a non-null first child; targetElement is not read.
	 */
	protected static boolean hasPlusEntry(Document poi, int targetElement){
		boolean found =false;
		NodeList plusNodes = poi.getNodeList(1);
		if( plusNodes != null && plusNodes.getLength() > 0 ){
			NamedValue firstPlus = plusNodes.getChild(0);
			if(firstPlus != null)
				found=true;
		}	
		return found;
	}
	
	/**
	 * Joins the texts of node list 1: the first becomes id and each later one idN, with N its
	 * index. For example, texts a, b, c give getInfoFoi?id=a&id1=b&id2=c&TS= followed by the
	 * current millis. Returns null when the list is missing or empty, or when its first child is
	 * null.
	 */
	protected static String buildPlusUrl(Document poi, int targetElement){
		String url=null;
		NodeList plusNodes = poi.getNodeList(1);
		if( plusNodes != null && plusNodes.getLength() > 0 ){
			NamedValue firstPlus = plusNodes.getChild(0);
			if(firstPlus != null){
				url = firstPlus.getText();
				if(plusNodes.getLength() > 1){
					for(int i=1;i < plusNodes.getLength();i++)
						url = url + "&id" + i + "=" + plusNodes.getChild(i).getText();
				}
				url = "getInfoFoi?id=" + url + "&TS=" + System.currentTimeMillis();
			}
		}	
		return url;
	}
	
	/**
	 * Same joining rule and timestamp as buildPlusUrl, applied to node list 4.
	 */
	protected String buildNextUrl(Document poi){
		String url = null;
		NodeList nextNodes = poi.getNodeList(4);
		if( nextNodes != null && nextNodes.getLength() != 0){
			NamedValue firstNext = nextNodes.getChild(0);
			if(firstNext != null){
				url = firstNext.getText();
				if(nextNodes.getLength() > 1){
					for(int i=1;i < nextNodes.getLength();i++)
						url = url + "&id" + i + "=" + nextNodes.getChild(i).getText();
				}
				url = "getInfoFoi?id=" + url + "&TS=" + System.currentTimeMillis();
			}
		}
		return url;
	}
	
	/**
	 * Uses only the first child of node list 2 and adds no timestamp; returns null when that child
	 * is absent.
	 */
	protected String buildJeuUrl(Document poi){
		String url = null;
		NodeList jeuNodes = poi.getNodeList(2);	
		NamedValue firstJeu = null;
		if( jeuNodes != null && jeuNodes.getLength() > 0 ){
			firstJeu = jeuNodes.getChild(0);
		}	
		if(firstJeu != null){
			url = "getInfoFoi?id=" + firstJeu.getText();
		}
		return url;
	}
}

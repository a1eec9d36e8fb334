/*
 * Builds the XHTML page for one point of interest, with a title bar, a main image that may link to
 * a zoom view, body text, a sub menu of icon links, and optional sound and video scripts. The main
 * image is either the first image of a decoded slideshow in frame 4 or frame 1's label, and frames
 * 5 and 6 decide whether zooming is offered and which frame it opens. Node lists 1, 2 and 4 of the
 * Document feed the extra-info, game and next links. The request parameters "onresume", "pushed"
 * and "gb" control sound on arrival and autoplay. An icon count caps the sub menu at four entries:
 * video is dropped first, then sound.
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
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;
import com.briravio.route.RouteKeys;

import java.util.List;
import java.util.Map;

/**
 * Renders the page of a point of interest with its image, text and sub menu.
 */
public class PoiPage extends PageBuilder {

	/**
	 * Label identifying a slideshow frame; in frame 6 it is accepted as a zoom target, together
	 * with "panoramique.swf".
	 */
	protected static String slideshowFile = "diaporama.swf";
	
	/**
	 * Decides whether the extra-info icon appears, using the same checks on node list 1 that
	 * buildPlusInfoUrl uses, so the icon is shown only when that method can build a URL.
	 */
	protected static boolean hasFoiId(Document rdp, int layout) {
		NodeList nl=rdp.getNodeList(1);
		
		if (nl==null || nl.getLength() <= 0 || nl.getChild(0) == null)
            return false;

		return true;
	}

	/**
	 * Joins the texts of node list 1 into a getInfoFoi query: the first child becomes id and each
	 * later child i becomes "&idi=". For example, children "12", "34" and "56" give
	 * "getInfoFoi?id=12&id1=34&id2=56&TS=" followed by the current millis, so each generated URL
	 * differs between calls.
	 */
	protected static String buildPlusInfoUrl(Document rdp, int layout) {
			NodeList nl=rdp.getNodeList(1);
			
			if (nl==null || nl.getLength() <= 0)
	            return null;

	        NamedValue nv = nl.getChild(0);
	        if (nv == null)
	            return null;

	        String url = nv.getText();
	        
	        if (nl.getLength() > 1) {
	            for (int i = 1; i < nl.getLength(); i++) {
	                url += "&id" + i + "=" + nl.getChild(i).getText();
	            }
	        }

	        return "getInfoFoi?" + "id=" + url + "&TS=" + System.currentTimeMillis();		
	}

	@Override
	public Result create(PortalSource source, Token token) {
		Parameters parameters = (Parameters) token;
		Document rdp = (Document) source;

		// The PortalContext supplies the route id that decides whether the route list icon
		// appears.
		PortalContext ctx = (PortalContext) parameters.getValueOfType(PortalContext.class);

		ResourceProvider resourceProvider = (ResourceProvider)parameters.getValueOfType(ResourceProvider.class);
		AssetResolver loader = (AssetResolver)resourceProvider.getLoader();
		AssetResolver imgloader=(AssetResolver)parameters.getValueOfType(AssetResolver.class);
		StringBuffer buffer = new StringBuffer();

		// A null array of child ids ends the page with a null result; otherwise only the first id
		// is used, and it is passed on to hasFoiId and buildPlusInfoUrl.
		int [] layouts = ((Layout) parameters.getValueOfType(Layout.class)).getChildIds();
		
		if (layouts == null)
			return null;
		
		int layout = layouts[0];		
		
		String title = rdp.getHeading();

		Map p = (Map) parameters.getValueOfType(Map.class);		
		ElementInfo multimediaInfo = null;
		String imageUrl = null;

		// enableZoom and zoomFrag together choose the zoom link target; zoomFrag is still -1 only
		// when no branch below sets it, and in that case enableZoom is false.
		boolean enableZoom = false;
		int zoomFrag = -1;
						
		
		// A slideshow in frame 4 takes priority: its first image becomes the main picture, and the
		// zoom search then tries frame 6 before frame 5.
		ElementInfo diaporamaInfo = rdp.getFrame(4);
	
		if (diaporamaInfo != null && diaporamaInfo.getLabel() != null && diaporamaInfo.getLabel().length()!=0) {
			if (diaporamaInfo.getLabel().equals(slideshowFile)) {
				Resource r=resourceProvider.findResource(diaporamaInfo.getLabel());
				// A resource that cannot be found or decoded leaves imageUrl null, so the image
				// block is skipped, but zoom detection below still runs.
				if (r != null && r.decode(diaporamaInfo.getTitle())) {
					List slideshowImages = null;
					if (r != null) {
						slideshowImages = listSlideshowImages(r);
					}				
					if (slideshowImages != null && slideshowImages.size() >= 1) {
						imageUrl = (String) slideshowImages.get(0);
					}
				}
				// Frame 6 turns zoom on only when its label is a slideshow or panorama file; any
				// other non-empty label still sets zoomFrag to 6 but leaves zoom off, which passes
				// the choice to frame 5.
				multimediaInfo = rdp.getFrame(6);
				if (multimediaInfo != null && multimediaInfo.getLabel() != null && multimediaInfo.getLabel().length()!=0) {
					if (multimediaInfo.getLabel().equals(slideshowFile) || multimediaInfo.getLabel().equals("panoramique.swf"))   {
						enableZoom = true;
					}
					else {
						enableZoom = false;
					}
					zoomFrag=6;
				}
				// Frame 5 turns zoom on for any non-empty label. For example, frame 6 labelled
				// "other.swf" and frame 5 labelled "x" give zoomFrag 5 with zoom on; if frame 5 is
				// empty too, zoomFrag is 5 with zoom off.
				if (!enableZoom) {
					multimediaInfo = rdp.getFrame(5);
					if (multimediaInfo != null && multimediaInfo.getLabel() != null && multimediaInfo.getLabel().length()!=0) {
						enableZoom = true;
					}
					else {
						enableZoom = false;
					}
					zoomFrag=5;
				}
			}
		}
		else {
			// When frame 4 is missing or has an empty label, the main image is frame 1's label,
			// and frame 5 is checked before frame 6, the reverse of the slideshow branch.
			multimediaInfo = rdp.getFrame(1);
			if (multimediaInfo != null && multimediaInfo.getLabel() != null && multimediaInfo.getLabel().length()!=0) {
				imageUrl = multimediaInfo.getLabel();
			}
			
			multimediaInfo = rdp.getFrame(5);
			if (multimediaInfo != null && multimediaInfo.getLabel() != null && multimediaInfo.getLabel().length()!=0) {
				enableZoom = true;
			}
			else {
				enableZoom = false;
			}
			zoomFrag=5;
			if (!enableZoom) {
				multimediaInfo = rdp.getFrame(6);
				if (multimediaInfo != null && multimediaInfo.getLabel() != null && multimediaInfo.getLabel().length()!=0) {
					if (multimediaInfo.getLabel().equals(slideshowFile) || multimediaInfo.getLabel().equals("panoramique.swf")) {
						enableZoom = true;
					}
					else {
						enableZoom = false;
					}
				}
				else {
					enableZoom = false;
				}
				zoomFrag=6;
			}
		}
		
		// Each of these flags is true only for a parameter that is present and non-empty.
		String onResume=(String) p.get("onresume");
		boolean resume=onResume != null && onResume.length() != 0;

		String pushed=(String) p.get("pushed");
		boolean isPushed = pushed != null && pushed.length() != 0;
		
		String gb=(String) p.get("gb");
		boolean isGb = gb != null && gb.length() != 0;
		
		// A pushed page plays a sound directly through AudioPlayer unless it is being resumed; the
		// path comes from the loader cast to ItemLocation, looked up by the provider's name.
		if (isPushed && !resume) {
			AudioPlayer.playSound(((ItemLocation)resourceProvider.getLoader()).getSoundPath(resourceProvider.getName()));
		}
		
		boolean withSound = false;
		// A null cue means the page has no sound control, and likewise for createMediaCue and
		// video below.
		SoundCue soundCue = createSoundCue(rdp, 2, false);

		if (soundCue != null) {
			withSound=true;
		}
		
		// On resume or with "gb", the sound control is still rendered but the autoplay script is
		// not emitted, so sound starts only when tapped.
		if (withSound && (resume || isGb))
			soundCue.autoPlay=false;

		boolean withVideo = false;
		MediaCue mediaCue = createMediaCue(rdp, 3);

		if (mediaCue != null) {
			withVideo=true;
		}
		
		// Clearing looping suppresses the dynAutoPlayVideo script, which is the only part that
		// starts video automatically.
		if (withVideo && (resume || isGb))
			mediaCue.looping=false;

		boolean withPosition = false;		
		boolean withFOI = false;
		String routeId = (String) ctx.getAttribute(RouteKeys.ROUTE_ID_KEY);
		boolean withGame = false;
		boolean withList = false;
		// nbrIcons counts the sub menu links other than sound; together with the two checks below,
		// it keeps the sub menu to at most four icons.
		int nbrIcons = 0;
		
		/*
		 * Boutons :
		 * - va à carte
		 * - info complémentaires
		 * - liste des points
		 * - jeu || video
		 * - son
		 */
		
		if (getMapUrl(rdp, p) != null) {
			nbrIcons++;
			withPosition = true;
		}
		
		if (routeId != null) {
			nbrIcons++;
			withList = true;
		}
		
		if (hasFoiId(rdp, layout)) {
			nbrIcons++;
			withFOI = true;
		}
		
		if (buildGameUrl(rdp)!= null) {
			nbrIcons++;
			withGame = true;
		}
		
		/**
		 *	On n'affiche le son et la vidéo que s'il reste une place pour les contrôles
		 */
		if (withVideo) {
			// Video needs a free slot; for example, with map, list, extra info and game already
			// counted, the video control is dropped.
			if (nbrIcons < 4) {
				nbrIcons++;
			} else {
				withVideo = false;
			}
		}
		
		// Sound only gets a slot left over; for example, three icons plus video bring the count to
		// 4, and sound is dropped.
		if (nbrIcons >= 4) {
		/*
		 * Pas de son dans ce cas
		 */
			withSound=false;
		}
		/**
		 * XHTML
		 */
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
		/**
		 * Fin XHTML
		 */
		/**
		 * Corps de page
		 * 
		 * Menu Principal 
		 */
		buffer.append("<body id=\"root\">\n");  
	    buffer.append("<div id=\"wrapper\">\n");
		buffer.append("<div id=\"main_menu\">\n");
		buffer.append("<a id=\"ico_home\" class=\"goHome\" href=\"").append("javascript:button('getHomePage?','ico_home')").append("\"><img src=\"").append(loader.resolve("fb_files/main_menu/ico_home.png", true)).append("\" /></a>\n");
	    buffer.append("<div id=\"titlePoi\">");
	    // Titles longer than 29 characters get the extra marquee class; for example, a
	    // 30-character title renders class "scrollText marquee".
	    buffer.append("<p class=\"").append((title.length() > 29)?"scrollText marquee":"scrollText").append("\">");
	    buffer.append(title);
	    buffer.append("</p>");
	    buffer.append("</div>\n");
	    buffer.append("</div>\n");
	    /**
	     * Contenu
	     */
		buffer.append("<div id=\"main_content\">\n");
		/**
		 * Zone de scrolling
		 */
	    buffer.append("<div id=\"scroller\">\n");
	    /**
	     * Zone image
	     */
	    if (imageUrl != null) {
		    buffer.append("<div id=\"poi_image\">\n");
		    buffer.append("<a");
		    // Without zoom the anchor has no href, so the image is shown but cannot be clicked.
		    if (enableZoom) {
				buffer.append(" href=\"");
				// getMultimediaUrl receives the zoomFrag chosen above, which is 5 or 6 whenever
				// enableZoom is true.
				buffer.append("javascript:button('" + getMultimediaUrl(rdp.getTitle(), zoomFrag) + "','ico_zoom')");
				buffer.append("\"");
		    }
			buffer.append(">");
		    if (imageUrl != null) {
    			buffer.append("<img src=\"").append(imgloader.resolve(imageUrl, true)).append("\" />");
    		}
    		buffer.append("</a>\n");
		    buffer.append("</div>");
	    }
	    
	    // The zoom icon is shown whenever zoom is enabled, even if no main image was found.
	    if (enableZoom) {
		    buffer.append("<div id=\"tooltip\">\n");
		    buffer.append("<a id=\"ico_zoom\" href=\"");
		    buffer.append("javascript:button('" + getMultimediaUrl(rdp.getTitle(), zoomFrag) + "','ico_zoom')");
		    buffer.append("\"><img src=\"").append(loader.resolve("fb_files/content/ico_zoom.png", true)).append("\" /></a>\n");
		    buffer.append("</div>");
	    }
	    /**
	     * Zone de texte
	     */
	    buffer.append("<div id=\"poi_text\">\n");
	    // A null identifier renders an empty paragraph.
	    buffer.append("<p>").append(rdp.getIdentifier()!=null?rdp.getIdentifier():"").append("</p>\n");
	    buffer.append("</div>\n");	
	    buffer.append("</div>\n");
	    buffer.append("</div>\n");
	    /**
	     * sub menu
	     */
	    buffer.append("<div id=\"nav_bar\">\n");
	    buffer.append("<a id=\"back\" class=\"back\" href=\"").append("javascript:button('goBack?','back')").append("\"><img src=\"").append(loader.resolve("fb_files/navigation/back.png", true)).append("\" /></a>\n");
	    buffer.append("<div id=\"sub_menu\">\n");
	    buffer.append("<div class=\"centerFloatElement\">\n");
	    
	    // Sub menu order is sound, video, extra info, game, map, route list; the counting above
	    // keeps this to at most four icons.
	    if (withSound) {
		    buffer.append("<a id=\"ico_sonPlay\" href=\"javascript:ps()\"><img src=\"").append(loader.resolve("fb_files/sub_menu/ico_sonPlay.png", true)).append("\" /></a>");
		}
	    
	    if (withVideo) {
		    buffer.append("<a id=\"ico_video\" href=\"javascript:pv()\"><img src=\"").append(loader.resolve("fb_files/sub_menu/ico_video.png", true)).append("\" /></a>");
	    }
	    
	    if (withFOI) {
		    buffer.append("<a id=\"ico_plus\" href=\"").append("javascript:button('" + buildPlusInfoUrl(rdp, layout) + "','ico_plus')").append("\"><img src=\"").append(loader.resolve("fb_files/sub_menu/ico_plus.png", true)).append("\" /></a>");
		}
	    
	    if (withGame) {
		    buffer.append("<a id=\"ico_jeu\" href=\"").append("javascript:button('" + buildGameUrl(rdp) + "','ico_jeu')").append("\"><img src=\"").append(loader.resolve("fb_files/sub_menu/ico_jeu.png", true)).append("\" /></a>");
		}
	    
	    if (withPosition) {
		    buffer.append("<a id=\"ico_situer\" href=\"").append("javascript:button('" + getMapUrl(rdp, p) + "','ico_situer')").append("\"><img src=\"").append(loader.resolve("fb_files/sub_menu/ico_situer.png", true)).append("\" /></a>");
		}
	    
	    if (withList) {
		    buffer.append("<a id=\"ico_listepoints\" href=\"").append("javascript:button('getRoutePOIs','ico_listepoints')").append("\"><img src=\"").append(loader.resolve("fb_files/sub_menu/ico_listepoints.png", true)).append("\" /></a>");
		}
	    
	    buffer.append("</div>\n");
		buffer.append("</div>\n");
	    
	    // The next arrow sits outside the sub menu and is not counted in nbrIcons; its URL is
	    // built once for the test and again for the link, each time with a fresh timestamp.
	    if (buildInfoUrl(rdp) != null) {
		    buffer.append("<a id=\"next\" class=\"next\" href=\"");
		    buffer.append("javascript:button('" + buildInfoUrl(rdp) + "','next')");
		    buffer.append("\"><img src=\"").append(loader.resolve("fb_files/navigation/next.png", true)).append("\" /></a>");		
		}
	    
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		/**
		 * Script de jouage de le son
		 */
		if (withSound) {
			// soundToPlay is read by realps when playback starts, so this block must come before
			// the player script.
			buffer.append("<script type=\"text/javascript\" id=\"dynSoundToPlay\" language=\"JavaScript\">");
			buffer.append("var soundToPlay='" + soundCue.url + "';");
			buffer.append("</script>");
		}
		
		if (withSound) {
			buffer.append("<script type=\"text/javascript\" id=\"dynPs\" language=\"JavaScript\">\n");
			// In the generated script, ps first swaps the icon to its "_on" image, then after 10
			// ms realps starts or stops jsSoundPlayer and shows the matching play or stop icon.
			// isPlaying starts from the player's real state, so a sound still playing from an
			// earlier page shows the stop icon.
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
		
		if (withSound && soundCue.autoPlay) {
			buffer.append("<script type=\"text/javascript\" id=\"dynAutoPlay\" language=\"JavaScript\">");			
			// Autoplay calls ps after soundCue.delay milliseconds, with a negative delay treated
			// as 0, and only if nothing is playing yet.
			buffer.append("if(!isPlaying) { setTimeout('ps()',").append(new Integer((soundCue.delay>=0?soundCue.delay:0)).toString()).append("); }");			
			buffer.append("</script>");
		}
		/**
		 * Script de jouage de la video
		 */
		if (withVideo) {
			buffer.append("<script type=\"text/javascript\" id=\"dynVideoToPlay\" language=\"JavaScript\">");
			buffer.append("var videoToPlay='" + mediaCue.url + "';");
			buffer.append("</script>");
		}
		
		if (withVideo) {
			buffer.append("<script type=\"text/javascript\" id=\"dynPv\" language=\"JavaScript\">\n");
			// Video state lives only in the page: pv starts videoPlayer and marks the icon active,
			// while a second tap only resets the icon and the flag.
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

		if (withVideo && mediaCue.looping) {
			buffer.append("<script type=\"text/javascript\" id=\"dynAutoPlayVideo\" language=\"JavaScript\">");			
			// The video starts automatically after mediaCue.offset milliseconds, with a negative
			// offset treated as 0.
			buffer.append("if(!isPlayingVideo) { setTimeout('pv()',").append(new Integer((mediaCue.offset>=0?mediaCue.offset:0)).toString()).append("); }");			
			buffer.append("</script>");
		}
		
		buffer.append("</body>\n");
		buffer.append("</html>\n");
			
		return new NamedDescriptor(buffer.toString(), source); 
	}

	/**
	 * Builds the next-page URL from node list 4 the same way buildPlusInfoUrl uses list 1; it
	 * returns null when the list is empty or its first child is null, which hides the next arrow.
	 */
	protected String buildInfoUrl(Document rdp) {
		NodeList nl=rdp.getNodeList(4);
		
		if (nl==null || nl.getLength()==0) {
			return null;
		}

		NamedValue nv=nl.getChild(0);
		if (nv==null) {
			return null;
		}
	    
		String url = nv.getText();
	    
		if (nl.getLength() > 1) {
			for (int i = 1; i < nl.getLength(); i++) {
	    	    url += "&id" + i + "=" + nl.getChild(i).getText();
			}
		}

	    return  "getInfoFoi?" + "id=" + url + "&TS=" + System.currentTimeMillis();		
	}
	 
	/**
	 * Builds the game link from the first child of node list 2; for example, text "7" gives
	 * "getInfoFoi?id=7" with no timestamp. A null result hides the game icon and leaves nbrIcons
	 * unchanged.
	 */
	protected String buildGameUrl(Document rdp) {
		NodeList nl=rdp.getNodeList(2);
		NamedValue nv=null;
		
		if(nl!=null && nl.getLength()>0) {
			nv = nl.getChild(0);
		}

		return nv!=null?"getInfoFoi?id=" + nv.getText():null;
	}
	 
}

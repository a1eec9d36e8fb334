/*
 * Generates the XHTML for a quiz page with two or three answers from a Document. create first
 * chooses a thumbnail: the first slideshow image when frame 4 names the slideshow, frame 1 when
 * frame 4 is empty, and a bundled default otherwise. It also chooses a zoom fragment, 14 or 7, and
 * builds the intro sound from frame 2. It then places the right answer at a random slot among the
 * wrong ones and writes the page with answer links, validate and cancel buttons, and inline
 * scripts for sound and title scrolling. buildAnswers is used only by create, and the HTML is
 * returned wrapped with the source in a NamedDescriptor.
 */
package com.briravio.application.quizz;

import com.briravio.android.AudioPlayer;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.lookandfeel.NamedDescriptor;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * HTML page generator.
 */
public class QuizzPage3 extends PageBuilder {
	
	/**
	 * A frame 4 label equal to this name means the thumbnail comes from a slideshow resource.
	 */
	protected static String slideshowFile = "diaporama.swf";
	
	/**
	 * Returns one row per answer as {link, text}. Texts are resolved from layout cells (1,1) for
	 * the right answer and (1,2) and (1,3) for the wrong ones. The third answer exists only when
	 * cell (1,3) is non-empty.
	 */
	private String[][] buildAnswers(com.briravio.portal.node.Document document, com.briravio.portal.lookandfeel.Token parameters) {
		int nbReponse = 2;
		com.briravio.portal.data.layout.Layout layout = (com.briravio.portal.data.layout.Layout) ((com.briravio.portal.lookandfeel.Parameters) parameters).getValueOfType(com.briravio.portal.data.layout.Layout.class);
		String bonneRep = com.briravio.portal.node.NodeResolver.resolveText(document, layout, 1, 1, "BONNE_REPONSE");
		
		String[] mauvaiseRep = new String[2];
		mauvaiseRep[0] = com.briravio.portal.node.NodeResolver.resolveText(document, layout, 1, 2, "MAUVAISE_REPONSE1");
		String mauvaiseRep3 = com.briravio.portal.node.NodeResolver.resolveText(document, layout, 1, 3, "MAUVAISE_REPONSE2");
		if ((mauvaiseRep3 != null) && (mauvaiseRep3.length() != 0)) {
			mauvaiseRep[1] = mauvaiseRep3;
			nbReponse++;
		}
		
		// choisis les bonnes réponses
		double rand = Math.random();
		int indMauvaiseRep = 0;
		String[][] resp = new String[nbReponse][2];
		// Slot i is the right one when i/n < rand <= (i+1)/n. With n=3 and rand=0.5, slot 1 (B) is
		// right, because 0.333 < 0.5 <= 0.667. Wrong answers fill the remaining slots in order.
		for (int i = 0; i < nbReponse; i++) {
			if ((rand > (double) i / (double) nbReponse)
					&& (rand <= (double) (i+1) / (double) nbReponse)) {
				// bonne réponse
				resp[i][0] = "getQuizzAnswer?id=" + document.getTitle() + "&TS=" + (new Date()).getTime() + "&answer=" + "good";
				resp[i][1] = bonneRep;
			} else {
				resp[i][0] = "getQuizzAnswer?id=" + document.getTitle() + "&TS=" + (new Date()).getTime() + "&answer=" + "bad" + (indMauvaiseRep+1);
				resp[i][1] = mauvaiseRep[indMauvaiseRep];
				indMauvaiseRep++;
			}
		}
		return resp;
	}
	
	/**
	 * Reads the resource provider, its loader srv (for bundled CSS, JS and icons) and a separate
	 * AssetResolver imgSrv (for document images) from the parameters, then builds the page in a
	 * single pass.
	 */
	@Override
	public com.briravio.portal.lookandfeel.Result create(PortalSource source, com.briravio.portal.lookandfeel.Token parameters) {
		com.briravio.portal.lookandfeel.Parameters params = (com.briravio.portal.lookandfeel.Parameters) parameters;
		com.briravio.portal.node.Document document = (com.briravio.portal.node.Document) source;
		com.briravio.portal.lookandfeel.ResourceProvider resourceDivider = (com.briravio.portal.lookandfeel.ResourceProvider) params.getValueOfType(com.briravio.portal.lookandfeel.ResourceProvider.class);
		com.briravio.portal.asset.AssetResolver srv = (com.briravio.portal.asset.AssetResolver) resourceDivider.getLoader();
		com.briravio.portal.asset.AssetResolver imgSrv = (com.briravio.portal.asset.AssetResolver) params.getValueOfType(com.briravio.portal.asset.AssetResolver.class);
		StringBuffer buffer = new StringBuffer();
		boolean hasZoom = false;
		String titre = document.getHeading();
		Map page = (Map) params.getValueOfType(Map.class);
		String image = null;
		boolean useLocalImage = false;
		int fragId = -1;
		com.briravio.portal.node.ElementInfo element = document.getFrame(4);
		if ((element != null) && (element.getLabel() != null)
				&& (element.getLabel().length() != 0)) {
			// A non-empty frame 4 label other than slideshowFile sets neither image nor zoom, so
			// the default picture is shown without a zoom link.
			if (element.getLabel().equals(slideshowFile)) {
				com.briravio.portal.data.resource.Resource resource;
				resource = resourceDivider.findResource(element.getLabel());
				// The resource must decode the frame title before its images are listed, and only
				// the first image is used.
				if ((resource != null) && (resource.decode(element.getTitle()))) {
					List simg = null;
					if (resource != null) {
						simg = listSlideshowImages(resource);
					}
					if ((simg != null) && (simg.size() >= 1)) {
						image = (String) simg.get(0);
					}
				}
				
				// Frame 14 is preferred for zoom. fragId falls back to 7 even when frame 7 is
				// empty, but hasZoom is then false and fragId goes unused.
				element = document.getFrame(14);
				if ((element != null) && (element.getLabel() != null)
						&& (element.getLabel().length() != 0)) {
					hasZoom = true;
					fragId = 14;
				} else {
					element = document.getFrame(7);
					hasZoom = ((element != null) && (element.getLabel() != null) && (element.getLabel().length() != 0));
					fragId = 7;
				}
			}
		} else {
			// Without a frame 4 label, the thumbnail is taken directly from frame 1.
			element = document.getFrame(1);
			if ((element != null) && (element.getLabel() != null)
					&& (element.getLabel().length() != 0)) {
				image = element.getLabel();
			}
			element = document.getFrame(14);
			if ((element != null) && (element.getLabel() != null)
					&& (element.getLabel().length() != 0)) {
				hasZoom = true;
				fragId = 14;
			} else {
				element = document.getFrame(7);
				hasZoom = ((element != null) && (element.getLabel() != null) && (element.getLabel().length() != 0));
				fragId = 7;
			}
		}
		
		// Miniature et zoom
		if (image == null) {
			// The default is a bundled file, so useLocalImage makes it resolve through srv rather
			// than imgSrv.
			image = "/fb_files/quizz_defaut.jpg";
			useLocalImage = true;
		}
		
		// Audio
		boolean reprise = false;
		// A non-empty "onresume" marks a resumed page: the sound is still written out but not
		// auto-played, and the pushed sound is skipped.
		String onresume = (String) page.get("onresume");
		if ((onresume != null) && (onresume.length() != 0)) {
			reprise = true;
		}
		
		// As a page intro, any cue created here has autoPlay true and a 3000 delay, so unless the
		// page is resumed the script later calls setTimeout('p()',3000).
		SoundCue soundCue = createSoundCue(document, 2, true);
		boolean hasSound = (soundCue != null);
		if ((reprise) && (hasSound)) {
			soundCue.autoPlay = false;
		}
		
		// When the page was pushed and is not being resumed, the provider's sound is played
		// through AudioPlayer while the page is generated.
		if ((page.get("pushed") != null) && (!reprise)) {
			com.briravio.portal.assets.local.ItemLocation contentSource = (com.briravio.portal.assets.local.ItemLocation) resourceDivider.getLoader();
			AudioPlayer.playSound(contentSource.getSoundPath(resourceDivider.getName()));
		}
		
		// Quizz
		String[][] resp = buildAnswers(document, params);
		
		/* Create resulting XHTML. */
		buffer.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
		buffer.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n");
		buffer.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n");
		buffer.append("<meta name=\"viewport\" id=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n");
		buffer.append("<head>\n");
		buffer.append("<link type=\"text/css\" href=\"");
		buffer.append(srv.resolve("screen.min.css", true));
		buffer.append("\" rel=\"stylesheet\" />\n");
		buffer.append("<link type=\"text/css\" href=\"");
		buffer.append(srv.resolve("fb_styles_em.min.css", true));
		buffer.append("\" rel=\"stylesheet\" />\n");
		buffer.append("<link type=\"text/css\" href=\"");
		buffer.append(srv.resolve("fb_quizz_em.min.css", true));
		buffer.append("\" rel=\"stylesheet\" />\n");
		buffer.append("<link type=\"text/css\" href=\"");
		buffer.append(srv.resolve("animations.min.css", true));
		buffer.append("\" rel=\"stylesheet\" />\n");
		buffer.append("<script src=\"");
		buffer.append(srv.resolve("js/button.min.js", true));
		buffer.append("\" language=\"javascript\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"");
		buffer.append(srv.resolve("js/viewport.min.js", true));
		buffer.append("\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"");
		buffer.append(srv.resolve("js/iscroll.min.js", true));
		buffer.append("\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"");
		buffer.append(srv.resolve("js/initScroll.min.js", true));
		buffer.append("\"></script>\n");
		buffer.append("</head>\n");
		buffer.append("<body id=\"root\" class=\"quizz\">\n");
		buffer.append("<div id=\"wrapper\">\n");
		buffer.append("<div id=\"main_quizz\">\n");
		
		buffer.append("<div id=\"titlePoi\">");
		buffer.append("<p class=\"" + "scrollText" + "\">");
		// Titles longer than 26 characters show only their first 26 here; the scroller scripts
		// near the end then rotate the full title.
		String tt = (titre.length() > 26) ? titre
				.substring(0, min(26,titre.length())) : titre;
		buffer.append("<span class='txtTitle'>" + tt + "</span>");
		buffer.append("</p>");
		buffer.append("</div>\n");
		
		buffer.append("<div id=\"poi_image\">\n");
		buffer.append("<a");
		// The anchor gets an href only when zoom is available. The same multimedia URL is built
		// again for the tooltip icon, each time with its own timestamp.
		if (hasZoom) {
			buffer.append(" href=\"");
			buffer.append("javascript:button('" + getMultimediaUrl(document.getTitle(),fragId) + "','ico_zoom')");
			buffer.append("\"");
		}
		buffer.append(">");
		if (image != null) {
			buffer.append("<img src=\"");
			buffer
					.append((useLocalImage) ? srv.resolve(image,
							true) : imgSrv.resolve(image, true));
			buffer.append("\" />");
		}
		buffer.append("</a>\n");
		buffer.append("</div>\n");
		if (hasZoom) {
			buffer.append("<div id=\"tooltip\">\n");
			buffer.append("<a id=\"ico_zoom\" href=\"");
			buffer.append("javascript:button('" + getMultimediaUrl(document.getTitle(),fragId) + "','ico_zoom')");
			buffer
					.append("\"><img src=\"");
			buffer
					.append(srv.resolve("fb_files/content/ico_zoom.png",
							true));
			buffer.append("\" /></a>\n");
			buffer.append("</div>");
		}
		
		buffer.append("<div id=\"poi_text\">\n");
		buffer.append("<div id=\"scroller\">\n");
		buffer.append("<p>");
		// The document identifier is used as the body text, and null is written as an empty
		// string.
		buffer.append((document.getIdentifier() != null) ? document.getIdentifier() : "");
		buffer.append("</p>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		
		// Reponses.
		buffer.append("<div id=\"quizz_choice\">\n");
		buffer.append("<a " + "id=\"choiceA\" " + "href=\"");
		// Clicking a choice only stores its answer URL in the JavaScript variable user_choixQuizz;
		// the validate button below then passes that URL to button().
		buffer.append("javascript:button('#choiceA','choiceA');user_choixQuizz = '"+resp[0][0]+"';");
		buffer.append("\">");
		buffer.append("<p>");
		buffer.append("<span>A</span>"+resp[0][1]);
		buffer.append("</p></a>\n");
		buffer.append("<a " + "id=\"choiceB\" " + "href=\"");
		buffer.append("javascript:button('#choiceB','choiceB');user_choixQuizz = '"+resp[1][0]+"';");
		buffer.append("\">");
		buffer.append("<p>");
		buffer.append("<span>B</span>"+resp[1][1]);
		buffer.append("</p></a>\n");
		if (resp.length > 2) {
			buffer.append("<a " + "id=\"choiceC\" " + "href=\"");
			buffer.append("javascript:button('#choiceC','choiceC');user_choixQuizz = '"+resp[2][0]+"';");
			buffer.append("\">");
			buffer.append("<p>");
			buffer.append("<span>C</span>"+resp[2][1]);
			buffer.append("</p></a>");
		}
		buffer.append("</div>\n");
		
		// Boutons.
		buffer.append("<div id=\"quizz_validate\">\n");
		buffer.append("<a id=\"qz_validate\" href=\"javascript:button(user_choixQuizz,'qz_validate')\">");
		buffer.append("<p>"+com.briravio.l.LanguageManager.translate("quizz.validateAnswer")+"</p></a>\n");
		// Cancel passes the literal 'noURL' to button() instead of an answer URL.
		buffer.append("<a id=\"qz_cancel\" href=\"javascript:button('noURL','qz_cancel')\">");
		buffer.append("<p>"+com.briravio.l.LanguageManager.translate("quizz.lbAnnuler")+"</p></a>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		
		// Sound
		buffer.append((hasSound) ? "<script type=\"text/javascript\" id=\"dynSoundToPlay\" language=\"JavaScript\">" : "");
		buffer.append((hasSound) ? ("var soundToPlay='" + soundCue.url + "';") : "");
		buffer.append((hasSound) ? "</script>" : "");
		buffer.append((hasSound) ? "<script type=\"text/javascript\" id=\"dynPs\" language=\"JavaScript\">\n" : "");
		buffer.append((hasSound) ? "\t\tvar isPlaying = jsSoundPlayer.isPlaying();\n" : "");
		buffer.append((hasSound) ? "\t\tfunction p() {\n" : "");
		buffer.append((hasSound) ? "\t\t\tjsSoundPlayer.playNcSound(soundToPlay,true);\n" : "");
		buffer.append((hasSound) ? "\t\t\tisPlaying = true; \n" : "");
		buffer.append((hasSound) ? "\t\t}\n" : "");
		buffer.append((hasSound) ? "</script>" : "");
		buffer.append((hasSound && soundCue.autoPlay) ? "<script type=\"text/javascript\" id=\"dynAutoPlay\" language=\"JavaScript\">" : "");
		buffer.append((hasSound && soundCue.autoPlay) ? ("if(!isPlaying) { setTimeout('p()'," + new Integer(soundCue.delay>=0?soundCue.delay:0).toString() + "); }") : "");
		buffer.append((hasSound && soundCue.autoPlay) ? "</script>" : "");
		
		// si l'affichage du texte est long 
		buffer.append((titre.length() > 26) ? "<script language=\"javascript\">" : "");
		buffer.append((titre.length() > 26) ? "var msg=\"" + titre + "    \"; var nbmax=26;" : "");
		buffer.append((titre.length() > 26) ? "</script>" : "");
		
		// scrollText
		buffer.append((titre.length() > 26) ? "<script language=\"javascript\">\n" : "");
		buffer.append((titre.length() > 26) ? "\tvar w = false;\n" : "");
		buffer.append((titre.length() > 26) ? "\tvar cmax=(12*40);\n" : "");
		buffer.append((titre.length() > 26) ? "\tvar c=0;\n" : "");
		buffer.append((titre.length() > 26) ? "\tvar left=\"<p class='scrollText'><span class='txtTitle'>\";\n" : "");
		buffer.append((titre.length() > 26) ? "\tvar right=\"</span></p>\"; \n" : "");
		buffer.append((titre.length() > 26) ? "\t\n" : "");
		buffer.append((titre.length() > 26) ? "\tfunction doti() {\n" : "");
		buffer.append((titre.length() > 26) ? "\t\tif(!w) { \n" : "");
		buffer.append((titre.length() > 26) ? "\t\t\tw=true;\n" : "");
		buffer.append((titre.length() > 26) ? "\t\t\tif (c>cmax) { w=false; return; } \n" : "");
		buffer.append((titre.length() > 26) ? "\t\t\tc++;\n" : "");
		buffer.append((titre.length() > 26) ? "\t\t\tvar out = msg.substring(0,nbmax);\n" : "");
		buffer.append((titre.length() > 26) ? "\t\t\tmsg = msg.substring(1, msg.length) + msg.substring(0,1);\n" : "");
		buffer.append((titre.length() > 26) ? "\t\t\ttitlePoi.innerHTML=left + out.replace(/ /gi,\"&nbsp;\") + right; w = false;\n" : "");
		buffer.append((titre.length() > 26) ? "\t\t}\n" : "");
		buffer.append((titre.length() > 26) ? "\t\tsetTimeout(\"doti()\", 150);\n" : "");
		buffer.append((titre.length() > 26) ? "\t}\n" : "");
		buffer.append((titre.length() > 26) ? "\tsetTimeout(\"doti()\", 1000);\n" : "");
		buffer.append((titre.length() > 26) ? "</script>" : "");
		
		buffer.append("</body>\n");
		buffer.append("</html>\n");
		return new NamedDescriptor(buffer.toString(), source);
	}
	
}

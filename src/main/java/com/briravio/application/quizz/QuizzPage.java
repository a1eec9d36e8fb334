/*
 * Builds the XHTML page shown after a quiz answer and returns it as one string in a
 * NamedDescriptor. create reads the answer and an optional onresume value from the Map in the
 * parameters. It walks the document's element slots to pick a slideshow or a single image, and
 * uses findFragmentId to decide whether a zoom link to the multimedia viewer is offered. It then
 * writes the title, the win or lose banner, the resolved text, and replay and continue links, the
 * latter built by buildContinueUrl. It ends with inline scripts for sound, for hiding the banner
 * and for scrolling titles longer than 26 characters.
 */
package com.briravio.application.quizz;

import com.briravio.l.LanguageManager;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.data.resource.Resource;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.ElementInfo;
import com.briravio.portal.node.NamedValue;
import com.briravio.portal.node.NodeList;
import com.briravio.portal.node.NodeResolver;
import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.Token;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.history.UrlHistory;
import com.briravio.portal.asset.AssetResolver;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuizzPage extends PageBuilder {

	/**
	 * Label that marks a frame in the slotIndex slot as a slideshow; create compares it with
	 * equals, so only an exact, case-sensitive match counts.
	 */
	protected static String slideshowFile = "diaporama.swf";
	protected static String panoramicFile = "panoramique.swf";

	// Element slot holding a plain image for the given answer index
	protected int nextSlot(int slot) {
		// Index 0 gives slot 9, 1 gives 5, and any other value, such as 2 from create's last pass,
		// gives 1; create reads this slot only when the slotIndex slot has no label.
		if (slot == 0)
			return 9;
		if (slot == 1)
			return 5;
		return 1;
	}

	// Element slot holding the fragment id for the given answer index
	protected int prevSlot(int slot) {
		// Index 0 gives slot 10, 1 gives 8, anything else 7; findFragmentId tries this slot before
		// fallbackSlot.
		if (slot == 0)
			return 10;
		if (slot == 1)
			return 8;
		return 7;
	}

	// Secondary element slot for the fragment id
	protected int fallbackSlot(int slot) {
		// Index 0 gives slot 16, 1 gives 15, anything else 14; it is consulted only when the
		// prevSlot frame has no label.
		if (slot == 0)
			return 16;
		if (slot == 1)
			return 15;
		return 14;
	}

	// Element slot holding the slideshow for the given answer index
	protected int slotIndex(int slot) {
		// Index 0 gives slot 11, 1 gives 6, anything else 4; create checks this slot first on each
		// pass.
		if (slot == 0)
			return 11;
		if (slot == 1)
			return 6;
		return 4;
	}

	/**
	 * Replaces the five characters that are special in HTML text and quoted attributes with
	 * entities, so a<b becomes a&lt;b; other characters pass through, and a null argument throws
	 * on s.length().
	 */
	private static String escapeHtml(String s) {
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	private static String escapeJsString(String s) {
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': out.append("\\\\"); break;
			case '"': out.append("\\\""); break;
			case '\'': out.append("\\'"); break;
			case '<': out.append("\\u003c"); break;
			case '>': out.append("\\u003e"); break;
			case '&': out.append("\\u0026"); break;
			case '\n': out.append("\\n"); break;
			case '\r': out.append("\\r"); break;
			case '\u2028': out.append("\\u2028"); break;
			case '\u2029': out.append("\\u2029"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Returns 1 only for good in any letter case and 0 otherwise; create uses the result as the
	 * offset where its slot search starts, so answer must not be null.
	 */
	protected int isGoodAnswer(String answer) {
		return answer.equalsIgnoreCase("good") ? 1 : 0;
	}

	/**
	 * Returns the offset of the prevSlot frame when its label is non-empty, else the offset of the
	 * fallbackSlot frame under the same test, else -1; for index 1 it tries slot 8, then slot 15.
	 * create treats -1 as having no zoom link.
	 */
	protected int findFragmentId(Document doc, int slot) {
		int fragId = -1;
		ElementInfo infoPrev = doc.getFrame(prevSlot(slot));
		if (infoPrev != null && infoPrev.getLabel() != null
				&& infoPrev.getLabel().length() != 0) {
			fragId = infoPrev.getOffset();
		} else {
			ElementInfo fallbackFoiPrev = doc.getFrame(fallbackSlot(slot));
			if ((fallbackFoiPrev != null) && (fallbackFoiPrev.getLabel() != null)
					&& (fallbackFoiPrev.getLabel().length() != 0)) {
				fragId = fallbackFoiPrev.getOffset();
			}
		}
		return fragId;
	}

	/**
	 * Takes node list 1, or list 2 when list 1 is null or empty, and returns null when neither has
	 * entries, so buildContinueUrl falls back to the list URL.
	 */
	protected String buildInfoUrl(Document doc) {
		StringBuffer url = new StringBuffer();
		NodeList l = doc.getNodeList(1);
		if (l == null || l.getLength() == 0) {
			l = doc.getNodeList(2);
		}
		if (l == null || l.getLength() <= 0) {
			return null;
		}
		url.append("getInfoFoi?id=");
		// The first child becomes id and later ones id1, id2 and so on: children a, b, c give
		// getInfoFoi?id=a&id1=b&id2=c; if the first child is null, only getInfoFoi?id= is
		// returned.
		NamedValue v = l.getChild(0);
		if (v != null) {
			url.append(v.getText());
			if (l.getLength() > 1) {
				for (int i = 1; i < l.getLength(); i++)
					url.append("&id" + i + "=" + l.getChild(i).getText());
			}
		}
		return url.toString();
	}

	protected String buildListUrl() {
		StringBuffer url = new StringBuffer();
		url.append("./getMapIFoiList");
		// The base holds no question mark, so this always appends one, giving ./getMapIFoiList?TS=
		// followed by the current time in milliseconds, which makes each generated URL distinct.
		url.append(url.indexOf("?") != -1 ? "&" : "?");
		url.append("TS=" + System.currentTimeMillis());
		return url.toString();
	}

	protected String buildContinueUrl(Document doc) {
		String url = buildInfoUrl(doc);
		if (url == null) {
			url = buildListUrl();
		}
		return url;
	}

	@Override
	public Result create(PortalSource doc, Token params) {
		// The casts require a Document and a Parameters holding a ResourceProvider, an
		// AssetResolver, a Layout and a Map; res resolves the page's style sheets, scripts, icons
		// and default image, while fsRes resolves images named by frames.
		Parameters p = (Parameters) params;
		Document document = (Document) doc;
		ResourceProvider resMgr = (ResourceProvider) p.getValueOfType(ResourceProvider.class);
		AssetResolver res = (AssetResolver) resMgr.getLoader();
		AssetResolver fsRes = (AssetResolver) p.getValueOfType(AssetResolver.class);
		Layout dictionary = (Layout) p
				.getValueOfType(Layout.class);
		StringBuffer sb = new StringBuffer();
		String title = document.getHeading();
		Map inst = (Map) p.getValueOfType(Map.class);
		// answer is required here, while onresume is read later and may be absent.
		String answer = (String) inst.get("answer");
		// fragId stays -1 unless a fragment frame is found; hasFlash enables zoom links,
		// flashFound ends the search, flashSrc names a single image, items lists slideshow images
		// and defUsed marks the bundled default image.
		int fragId = -1;
		boolean hasFlash = false;
		boolean flashFound = false;
		String flashSrc = null;
		String details = null;
		boolean defUsed = false;
		Resource res3 = null;
		List items = null;
		// Look for a slideshow or an image, starting at the slot of the given answer
		int m = -1 + isGoodAnswer(answer);
		do {
			m = 1 + m;
			ElementInfo infoFoi = document.getFrame(slotIndex(m));
			// A labeled frame that is not the slideshow file is skipped without reading the
			// nextSlot frame, and the loop moves on.
			if (infoFoi != null && infoFoi.getLabel() != null
					&& infoFoi.getLabel().length() != 0) {
				String parg = infoFoi.getLabel();

				if (parg.equals(slideshowFile)) {
					res3 = resMgr.findResource(infoFoi.getLabel());
					details = infoFoi.getTitle();
					// decode receives the frame title; only when it succeeds are the images listed
					// and the search ended, and hasFlash also needs a fragment id.
					if (res3 != null && res3.decode(details)) {
						items = listSlideshowImages(res3);
						fragId = findFragmentId(document, m);
						hasFlash = (fragId != -1);
						flashFound = true;
					}
				}
			} else {
				// With no label in the slotIndex slot, the nextSlot frame's label becomes the
				// single image path.
				ElementInfo fallbackFoi = document.getFrame(nextSlot(m));
				if (fallbackFoi != null && fallbackFoi.getLabel() != null
						&& fallbackFoi.getLabel().length() != 0) {
					flashSrc = fallbackFoi.getLabel();
					fragId = findFragmentId(document, m);
					flashFound = true;
					hasFlash = (fragId != -1);
				}
			}
			// The loop ends after the pass with m equal to 2 at the latest, so a bad answer checks
			// indexes 0, 1 and 2, and a good answer checks 1 and 2.
			if (m == 2 || flashFound || m == 3) {
				break;
			}
		} while (true);
		// If nothing was found, the bundled default image is used, and defUsed makes it resolve
		// through res instead of fsRes.
		if (!flashFound && (flashSrc == null)) {
			flashSrc = "/fb_files/quizz_defaut.jpg";
			defUsed = true;
		}
		// Good answers use text element 4 with key BRAVO and sound element 12; others use 5 with
		// PAS_BRAVO and 13.
		int m1 = isGoodAnswer(answer) == 1 ? 4 : 5;
		String text = NodeResolver.resolveText(document, dictionary, 1, m1, isGoodAnswer(answer) == 1 ? "BRAVO"
				: "PAS_BRAVO");
		int m2 = isGoodAnswer(answer) == 1 ? 12 : 13;
		String onresume = (String) inst.get("onresume");
		boolean hasResume = ((onresume != null) && onresume.length() != 0);
		SoundCue sound = createSoundCue(document, m2,
				true);
		boolean hasSound = sound != null;
		// With onresume set, the sound scripts are still written but the autoplay script is not,
		// so nothing in this page calls p().
		if (hasResume && hasSound) {
			sound.autoPlay = false;
		}
		sb.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
		sb.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n");
		sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n");
		sb
				.append("<meta name=\"viewport\" id=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n");
		sb.append("<head>\n");
		sb.append("<link type=\"text/css\" href=\"");
		sb.append(res.resolve("screen.min.css", true));
		sb.append("\" rel=\"stylesheet\" />\n");
		sb.append("<link type=\"text/css\" href=\"");
		sb.append(res.resolve("fb_styles_em.min.css", true));
		sb.append("\" rel=\"stylesheet\" />\n");
		sb.append("<link type=\"text/css\" href=\"");
		sb.append(res.resolve("fb_quizz_em.min.css", true));
		sb.append("\" rel=\"stylesheet\" />\n");
		sb.append("<link type=\"text/css\" href=\"");
		sb.append(res.resolve("animations.min.css", true));
		sb.append("\" rel=\"stylesheet\" />\n");
		sb.append("<script src=\"");
		sb.append(res.resolve("js/button.min.js", true));
		sb.append("\" language=\"javascript\"></script>\n");
		sb
				.append("<script type=\"text/javascript\" src=\"");
		sb.append(res.resolve("js/viewport.min.js", true));
		sb.append("\"></script>\n");
		sb
				.append("<script type=\"text/javascript\" src=\"");
		sb.append(res.resolve("js/iscroll.min.js", true));
		sb.append("\"></script>\n");
		sb
				.append("<script type=\"text/javascript\" src=\"");
		sb.append(res.resolve("js/initScroll.min.js", true));
		sb.append("\"></script>\n");
		sb.append("</head>\n");
		sb.append("<body id=\"root\" class=\"quizz\">\n");
		sb.append("<div id=\"wrapper\">\n");
		sb.append("<div id=\"main_quizz\">\n");
		sb.append("<div id=\"scroller\">\n");
		sb.append("<div id=\"titlePoi\">");
		sb.append("<p class=\"scrollText\">");
		// Titles over 26 characters are cut to their first 26 here; the full title is scrolled by
		// the script written near the end.
		sb.append("<span class='txtTitle'>"
				+ escapeHtml(title.length() > 26 ? title
						.substring(0, min(26, title.length()))
						: title) + "</span>");
		sb.append("</p>");
		sb.append("</div>\n");
		sb.append("<div id=\"poi_image\">\n");

		// The thumbnail strip appears only for two or more slideshow images, and each thumbnail
		// links to the same zoom target when hasFlash is set.
		if (items != null && items.size() > 1) {
			sb.append("<div id=\"scroller_imgThumb\">\n");
			sb.append("<ul>\n");
			if (items != null && items.size() > 1) {
				for (Iterator iter = items.listIterator(); iter.hasNext();) {
					String name = (String) iter.next();
					String src = name;

					sb.append("<li><a");
					if (hasFlash) {
						sb.append(" href=\"");
						sb.append("javascript:button('getMultimediaFS?noks=1&id=" + document.getTitle()
								+ "&fragId=" + fragId + "','ico_zoom')");
						sb.append("\"");
					}
					sb.append(">");
					if (src != null) {
						sb.append("<img src=\"");
						sb.append(fsRes.resolve(src, true));
						sb.append("\" />");
					}
					sb.append("</a>");
					sb.append("</li>\n");
				}
			}
			sb.append("</ul>\n");
			sb.append("</div>");

		}

		// A single image is shown for a one-image slideshow or a flashSrc path; with several
		// images and no flashSrc this block is skipped.
		if ((items != null && items.size() == 1) || (flashSrc != null)) {
			sb.append("<a");
			if (hasFlash) {
				sb.append(" href=\"");
				sb.append("javascript:button('" + getMultimediaUrl(document.getTitle(), fragId)
						+ "','ico_zoom')");
				sb.append("\"");
			}
			sb.append(">");

			if ((items != null && items.size() == 1) || flashSrc != null) {
				sb.append("<img src=\"");
				// The default image resolves through res and any other through fsRes, using
				// flashSrc or else the only slideshow image.
				sb.append(defUsed ? res.resolve(flashSrc, true) : fsRes.resolve(
						(flashSrc == null ? (String) items.get(0) : flashSrc),
						true));
				sb.append("\" />");
			}
			sb.append("</a>");
		}
		sb.append("</div>\n");
		if (hasFlash) {
			sb.append("<div id=\"tooltip\">\n");
			sb.append("<a id=\"ico_zoom\" href=\"");
			sb.append("javascript:button('getMultimediaFS?noks=1&id="
					+ document.getTitle() + "&fragId=" + fragId
					+ "','ico_zoom')");
			sb.append("\"><img src=\"");
			sb.append(res.resolve("fb_files/content/ico_zoom.png", true));
			sb.append("\" /></a>\n");
			sb.append("</div>");
		}
		sb.append("<div id=\"quizz_statut\">\n");
		sb.append("<div id=\"qResult\">");
		sb
				.append("<p id=\"dynResult\" class=\""
						+ (answer.equalsIgnoreCase("good") ? "qWin"
								: "qLoose") + "\">");
		// The banner's class and translated text both follow the same case-insensitive test for
		// good.
		sb.append(answer.equalsIgnoreCase("good") ? LanguageManager
				.translate("quiz.bravo") : LanguageManager
				.translate("quiz.perdu"));
		sb.append("</p>");
		sb.append("</div>\n");
		sb.append("</div>\n");
		sb.append("<div id=\"poi_text\">\n");
		sb.append("<p>");
		// text is written as is, as markup, and a null text leaves an empty paragraph.
		sb.append(text != null ? text : "");
		sb.append("</p>\n");
		sb.append("</div>\n");
		sb.append("</div>\n");
		sb.append("</div>\n");
		sb.append("<div id=\"nav_bar\">\n");
		sb.append("<a id=\"rejouer\" class=\"rejouer\" href=\"");
		// Replay reloads the info page for this document, with the current time as TS and
		// UrlHistory.fplmParam appended.
		sb.append("javascript:button('getInfoFoi?id=" + document.getTitle() + "&TS="
				+ (new Date().getTime()) + "&" + UrlHistory.fplmParam
				+ "','rejouer')");
		sb.append("\"><img src=\"");
		sb.append(res.resolve(LanguageManager
				.localizePath("fb_files/navigation/rejouer.png"), true));
		sb.append("\" /></a>\n");
		sb.append("<a id=\"continuer\" class=\"continuer\" href=\"");
		sb.append("javascript:button('" + buildContinueUrl(document)
				+ "','continuer')");
		sb.append("\"><img src=\"");
		sb.append(res.resolve(LanguageManager
				.localizePath("fb_files/navigation/continuer.png"), true));
		sb.append("\" /></a>\n");

		sb.append("</div>\n");
		sb.append("</div>\n");

		if (hasSound) {
			sb
					.append("<script type=\"text/javascript\" id=\"dynSoundToPlay\" language=\"JavaScript\">");
			// soundToPlay is declared in its own script so the p() function below can read it.
			sb.append("var soundToPlay='" + sound.url + "';");
			sb.append("</script>");
		}
		if (hasSound) {
			sb
					.append("<script type=\"text/javascript\" id=\"dynPs\" language=\"JavaScript\">\n");
			// isPlaying is taken from jsSoundPlayer when the page loads, and p() plays soundToPlay
			// and then sets it.
			sb.append("\t\tvar isPlaying = jsSoundPlayer.isPlaying();\n");
			sb.append("\t\tfunction p() {\n");
			sb.append("\t\t\tjsSoundPlayer.playNcSound(soundToPlay,true);\n");
			sb.append("\t\t\tisPlaying = true; \n");
			sb.append("\t\t}\n");
			sb.append("</script>");
		}
		if (hasSound && sound.autoPlay) {
			sb
					.append("<script type=\"text/javascript\" id=\"dynAutoPlay\" language=\"JavaScript\">");
			// Negative delays become 0, so -1 starts the sound at once and 500 after half a
			// second, in both cases only if nothing is already playing.
			sb
					.append("if(!isPlaying) { setTimeout('p()',"
							+ (new Integer(
									sound.delay >= 0 ? sound.delay
											: 0))
									.toString() + "); }");
			sb.append("</script>");
		}
		sb.append("<script language=\"javascript\">\n");
		// After 5000 ms the result banner is moved by setting its bottom style.
		sb.append("   function hideResult() {\n");
		sb.append("\t\tdynResult.style.bottom = \"+500px\";\n");
		sb.append("   }\n");
		sb.append("   setTimeout(\"hideResult()\", 5000);\n");
		sb.append("</script>\n");
		// msg holds the full title plus four trailing spaces, which separate its end from its
		// start as it wraps around.
		if (title.length() > 26) {
			sb
					.append("<script language=\"javascript\">");
			// The title goes into a double-quoted JavaScript string
			sb
					.append("var msg=\"" + escapeJsString(title)
							+ "    \"; var nbmax=26;");
			sb.append("</script>");
		}
		if (title.length() > 26) {
			// doti shows the first nbmax characters of msg and then rotates msg left by one, every
			// 150 ms after a 1000 ms start; the w flag skips overlapping runs, the visible slice
			// is HTML-escaped with spaces made non-breaking, and it stops rescheduling itself once
			// c passes cmax, 12 times 40, which is 480.
			sb.append("<script language=\"javascript\">\n");
			sb.append("\tvar w = false;\n");
			sb.append("\tvar cmax=(12*40);\n");
			sb.append("\tvar c=0;\n");
			sb
					.append("\tvar left=\"<p class='scrollText'><span class='txtTitle'>\";\n");
			sb
					.append("\tvar right=\"</span></p>\"; \n\t\n\tfunction doti() {\n\t\tif(!w) { \n\t\t\tw=true;\n\t\t\tif (c>cmax) { w=false; return; } \n\t\t\tc++;\n\t\t\tvar out = msg.substring(0,nbmax);\n\t\t\tmsg = msg.substring(1, msg.length) + msg.substring(0,1);\n\t\t\ttitlePoi.innerHTML=left + out.replace(/&/g,\"&amp;\").replace(/</g,\"&lt;\").replace(/>/g,\"&gt;\").replace(/\"/g,\"&quot;\").replace(/ /gi,\"&nbsp;\") + right; w = false;\n\t\t}\n\t\tsetTimeout(\"doti()\", 150);\n\t}\n\tsetTimeout(\"doti()\", 1000);\n");
			sb.append("</script>");
		}
		sb.append("</body>\n");
		sb.append("</html>\n");

		// The finished page string is wrapped together with the source passed in.
		return new NamedDescriptor(sb.toString(), doc);
	}

}

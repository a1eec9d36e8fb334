/*
 * Builds a fixed XHTML page with a translated question that names the document, and returns it in
 * a NamedDescriptor. The title and all other texts come from LanguageManager.translate. The
 * document supplies only its heading, shown in bold, and its title, used as the id in two links.
 * One link opens getInfoFoi for the document, the other getMapIFoi with highlight=true and
 * zoomType=0, and a back link calls goBack. No request parameters are read and no inline scripts
 * are written.
 */
package com.briravio.application.quizz;

import com.briravio.l.LanguageManager;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;
import com.briravio.portal.node.Document;

public class GuidagePageRenderer extends PageBuilder {

	@Override
	public Result create(final PortalSource source, final Token token) {
		final Parameters param = (Parameters) token;
		final Document poi = (Document) source;
		final ResourceProvider provider = (ResourceProvider) param.getValueOfType(ResourceProvider.class);
		final AssetResolver r = (AssetResolver) provider.getLoader();
		// The marquee class applies when the translated title is longer than 29 characters.
		final String guidageTitle = LanguageManager.translate("guidage.title");
		final String poiName = poi.getHeading();
		// poiKey is inserted as-is into both javascript: links, inside single quotes and as a
		// query value.
		final String poiKey = poi.getTitle();
		
		final StringBuffer sb = new StringBuffer()
					.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n")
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
					.append("<div id=\"titlePoi\">")
					.append("<p class=\"").append(guidageTitle.length() > 29 ? "scrollText marquee" : "scrollText").append("\">").append(guidageTitle).append("</p>")
					.append("</div>\n")
					.append("</div>\n")
					.append("<div id=\"main_content\">\n")
					.append("<div id=\"scroller\">\n")
					.append("<div id=\"poi_text\">\n")
					.append("<br />\n")
					.append("<p>").append(LanguageManager.translate("guidage.question") + " <strong> " + poiName + " </strong> ?").append("</p><br /><br />\n")
					.append("<a id=\"itineraire_validate\" href=\"").append("javascript:button('getInfoFoi?id=" + poiKey + "','itineraire_validate')").append("\">")
					.append("<p>").append(LanguageManager.translate("guidage.seePoi")).append("</p></a>\n")
					.append("<a id=\"itineraire_startHere\" href=\"").append("javascript:button('getMapIFoi?id=" + poiKey + "&highlight=true&zoomType=0','itineraire_startHere')").append("\">")
					.append("<p>").append(LanguageManager.translate("guidage.guideMe")).append("</p></a>\n")
					.append("</div>\n")
					.append("</div>\n")
					.append("</div>\n")
					.append("<div id=\"nav_bar\">\n")
					.append("<a id=\"back\" class=\"back\" href=\"").append("javascript:button('goBack?','back')").append("\"><img src=\"").append(r.resolve("fb_files/navigation/back.png", true)).append("\" /></a>\n")
					.append("</div>\n")
					.append("</div>\n")
					.append("</body>\n")
					.append("</html>\n");
				
		// A page is always returned here; unlike the slideshow renderer, there is no null path.
		return new NamedDescriptor(sb.toString(), source);
	}
}

package com.briravio.application.tour.quizz;

import com.briravio.l.LanguageManager;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;

/**
 * A page that only tells the user why the asked content cannot be shown: the home icon, a
 * translated title and message, and the back and home buttons.
 */
abstract class MessagePage implements Factory {

	private final String titleKey;

	private final String textKey;

	MessagePage(String titleKey, String textKey) {
		this.titleKey = titleKey;
		this.textKey = textKey;
	}

	public Result create(PortalSource content, Token ctx) {
		ResourceProvider provider = (ResourceProvider) ((Parameters) ctx)
				.getValueOfType(ResourceProvider.class);
		AssetResolver resolver = (AssetResolver) provider.getLoader();
		String title = LanguageManager.translate(titleKey);

		StringBuffer page = new StringBuffer();
		page.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
		page.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n");
		page.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n");
		page.append("<meta name=\"viewport\" id=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n");
		page.append("<head>\n");
		page.append("<link type=\"text/css\" href=\"").append(resolver.resolve("screen.min.css", true)).append("\" rel=\"stylesheet\" />\n");
		page.append("<link type=\"text/css\" href=\"").append(resolver.resolve("fb_styles_em.min.css", true)).append("\" rel=\"stylesheet\" />\n");
		page.append("<script type=\"text/javascript\" src=\"").append(resolver.resolve("js/viewport.min.js", true)).append("\"></script>\n");
		page.append("<script ").append("src=\"").append(resolver.resolve("js/button.min.js", true)).append("\" language=\"javascript\"></script>\n");
		page.append("</head>\n");
		page.append("<body id=\"root\">\n");
		page.append("<div id=\"wrapper\">\n");
		page.append("<div id=\"main_menu\">\n");
		page.append("<a id=\"ico_home\" class=\"goHome\" href=\"javascript:button('getHomePage?','ico_home')\"><img src=\"").append(resolver.resolve("fb_files/main_menu/ico_home.png", true)).append("\" /></a>\n");
		page.append("<div id=\"titlePoi\"><p class=\"scrollText\">").append(title).append("</p></div>\n");
		page.append("</div>\n");
		page.append("<div id=\"main_content\">\n");
		page.append("<div id=\"poi_text\">\n");
		page.append("<p>").append(LanguageManager.translate(textKey)).append("</p>\n");
		page.append("</div>\n");
		page.append("</div>\n");
		page.append("<div id=\"nav_bar\">\n");
		page.append("<a id=\"back\" class=\"back\" href=\"javascript:button('goBack?','back')\"><img src=\"").append(resolver.resolve("fb_files/navigation/back.png", true)).append("\" /></a>\n");
		page.append("<a id=\"next\" class=\"next\" href=\"javascript:button('getHomePage','next')\"><img src=\"").append(resolver.resolve("fb_files/navigation/next.png", true)).append("\" /></a>\n");
		page.append("</div>\n");
		page.append("</div>\n");
		page.append("</body>\n");
		page.append("</html>\n");
		return new NamedDescriptor(page.toString(), content);
	}
}

/*
 * Renders the administrator code-entry page as one XHTML string: a translated title, a ten-digit
 * on-screen keypad that fills a password field, and validate and cancel links. Stylesheets,
 * scripts and images are located through the AssetResolver taken from the ResourceProvider in the
 * request token. The keypad digits, validation and reset all act on document.forms[0] through
 * small inline script functions, so the keypad form must stay the first form on the page. The
 * finished markup is returned together with the untouched content.
 */
package com.briravio.application.quizz;

import com.briravio.l.LanguageManager;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;

/**
 * Page builder whose output depends only on translated texts and resolved asset paths; the content
 * argument is not read and is only handed back with the markup.
 */
public class AdminPageHandler extends PageBuilder {

	public AdminPageHandler() {
	}
	
	@Override
	public Result create(PortalSource content, Token ctx) {
		// The token must be a Parameters instance, otherwise this cast throws ClassCastException
		// before any markup is built.
		Parameters authCtx = (Parameters) ctx;
		ResourceProvider provider = (ResourceProvider) authCtx
				.getValueOfType(ResourceProvider.class);
		// Every asset URL below comes from this resolver, so the page's links follow whatever
		// location the provider's loader resolves them to.
		AssetResolver resoucre = (AssetResolver) provider.getLoader();
		
		// The title is fetched once because it is used twice: its length picks the CSS class and
		// its text fills the title paragraph.
		String header = LanguageManager.translate("admin.title");
		
		StringBuffer handler = new StringBuffer();
		handler.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
		handler.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n");
		handler.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n");
		handler.append("<meta name=\"viewport\" id=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n");
		handler.append("<head>\n");
		handler.append("<link type=\"text/css\" href=\"").append(resoucre.resolve("screen.min.css", true)).append("\" rel=\"stylesheet\" />\n");
		handler.append("<link type=\"text/css\" href=\"").append(resoucre.resolve("fb_styles_em.min.css", true)).append("\" rel=\"stylesheet\" />\n");
		handler.append("<link type=\"text/css\" href=\"").append(resoucre.resolve("animations.min.css", true)).append("\" rel=\"stylesheet\" />\n");
		handler.append("<script type=\"text/javascript\" src=\"").append(resoucre.resolve("js/viewport.min.js", true)).append("\"></script>\n");
		handler.append("<script ").append("src=\"").append(resoucre.resolve("js/button.min.js", true)).append("\" language=\"javascript\"></script>\n");
		handler.append("<script type=\"text/javascript\" src=\"").append(resoucre.resolve("js/iscroll.min.js", true)).append("\"></script>\n");
		handler.append("<script type=\"text/javascript\" src=\"").append(resoucre.resolve("js/initScroll.min.js", true)).append("\"></script>\n");
		handler.append("<script type=\"text/javascript\">\n");
		handler.append("function valid() {\n");
		handler.append("\t//javascript:document.forms[0].submit();\n");
		// valid() reads the password input by its id keypadCode and navigates to getAdmin with the
		// typed code as the codeAdmin query value; for example, pressing 1 then 2 gives
		// getAdmin?codeAdmin=12.
		handler.append("\tjsGo.go(\"getAdmin?codeAdmin=\" + document.getElementById(\"keypadCode\").value);\n");
		handler.append("}\n");
		// pushButton appends a digit to the input named codeAdmin, which is the same input valid()
		// reads by id, so the two functions must keep pointing at one field.
		handler.append("function pushButton(num) {  document.forms[0].codeAdmin.value+=num; }\n");
		// clearForm resets the first form, which empties the typed code.
		handler.append("function clearForm() {\t\n");
		handler.append("\tdocument.forms[0].reset();\n");
		handler.append("}\n");
		handler.append("</script>\n");
		handler.append("</head>\n");
		handler.append("<body id=\"root\">\n");
		handler.append("<div id=\"wrapper\">\n");
		handler.append("<div id=\"main_menu\">\n");
		handler.append("<a id=\"ico_home\" class=\"goHome\" href=\"").append("javascript:button('getHomePage?','ico_home')").append("\"><img src=\"").append(resoucre.resolve("fb_files/main_menu/ico_home.png", true)).append("\" /></a>\n");
		// Titles longer than 29 characters also get the marquee class; a 35-character title is
		// rendered with class "scrollText marquee", and a 20-character one with "scrollText" only.
		handler.append("<div id=\"titlePoi\">").append("<p class=\"").append(header.length() > 29 ? "scrollText marquee"
                        : "scrollText").append("\">").append(header).append("</p>");
		handler.append("</div>\n");
		handler.append("</div>\n");
		handler.append("<div id=\"main_content\">\n");
		handler.append("<div id=\"poi_text\">\n");
		handler.append("<div id=\"scroller\">\n");		
		// This is the only form in the page, which is why document.forms[0] in the scripts above
		// refers to it.
		handler.append("<FORM name=\"PoiNumberForm\" id=\"keypadForm\" METHOD=\"GET\" action=\"./getAdmin\">\n");
		handler.append("<p>").append(LanguageManager.translate("admin.enterText")).append("</p>\n");
		handler.append("<input type=\"password\" name=\"codeAdmin\" id=\"keypadCode\" />\n");
		handler.append("<div class=\"centerFloatElement\">\n");
		// Each digit link passes the pushButton call and its own id to the button() helper from
		// button.min.js, so the digit is appended through that helper, not by following a plain
		// link.
		handler.append("<a id=\"keypadNum1\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(1)','keypadNum1')\">1</a>\n");
		handler.append("<a id=\"keypadNum2\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(2)','keypadNum2')\">2</a>\n");
		handler.append("<a id=\"keypadNum3\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(3)','keypadNum3')\">3</a>\n");
		handler.append("<a id=\"keypadNum4\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(4)','keypadNum4')\">4</a>\n");
		handler.append("<a id=\"keypadNum5\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(5)','keypadNum5')\">5</a>\n");
		handler.append("</div>\n");
		handler.append("<div class=\"centerFloatElement\">\n");
		handler.append("<a id=\"keypadNum6\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(6)','keypadNum6')\">6</a>\n");
		handler.append("<a id=\"keypadNum7\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(7)','keypadNum7')\">7</a>\n");
		handler.append("<a id=\"keypadNum8\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(8)','keypadNum8')\">8</a>\n");
		handler.append("<a id=\"keypadNum9\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(9)','keypadNum9')\">9</a>\n");
		handler.append("<a id=\"keypadNum0\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(0)','keypadNum0')\">0</a>\n");
		handler.append("</div>\n");
		handler.append("</FORM>\n");
		
		// The validate and cancel links sit outside the form but still act on it, through valid()
		// and clearForm(), which look the field up by id and through document.forms[0].
		handler.append("<a id=\"keypadValider\" href=\"javascript:button('javascript:valid()','keypadValider')\">")
			.append("<p>" + LanguageManager.translate("admin.validateText") + "</p>")
			.append("</a>\n");
		handler.append("<a id=\"keypadAnnuler\" href=\"javascript:button('javascript:clearForm()','keypadAnnuler')\">")
			.append("<p>" + LanguageManager.translate("admin.cancelText") + "</p>")
			.append("</a>\n");
			
		handler.append("</div>\n");
		handler.append("</div>\n");
		handler.append("</div>\n");
		handler.append("<div id=\"nav_bar\">\n");
		handler.append("<a id=\"back\" class=\"back\" href=\"").append("javascript:button('goBack?','back')").append("\"><img src=\"").append(resoucre.resolve("fb_files/navigation/back.png", true)).append("\" /></a>\n");
		handler.append("<a id=\"next\" class=\"next\" href=\"").append("javascript:button('getHomePage','next')").append("\"><img src=\"").append(resoucre.resolve("fb_files/navigation/next.png", true)).append("\" /></a>\n");
		handler.append("</div>\n");
		handler.append("</div>\n");
		handler.append("</body>\n");
		handler.append("</html>\n");

		// The descriptor pairs the finished markup with the same content object that was passed
		// in.
		return new NamedDescriptor(handler.toString(), content);
	}

}

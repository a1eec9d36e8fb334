/*
 * Builds a keypad page on which the visitor types a point-of-interest number.
 * buildValidNumbersScript embeds every number from the context's PoiLookup as the JavaScript array
 * apn, and the page's valid() function compares the typed value against it. A match navigates
 * through jsGo.go to getPoiNumber?number=<value>. Anything else clears the form and shows an error
 * built from two translated fragments around the HTML-escaped input. All visible texts come from
 * LanguageManager keys under "poiNumber.", and asset URLs come from the resource provider's
 * loader.
 */
package com.briravio.application.quizz;

import com.briravio.l.LanguageManager;
import com.briravio.poi2.PoiLookup;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;
import com.briravio.portal.asset.AssetResolver;

import java.util.Enumeration;

/**
 * Numerotation des points d'intéret. 
 *
 */
public class PoiNumberPage extends PageBuilder {
	
	
	
	/**
	 * The source is not read; it is only carried into the returned descriptor. The token must be a
	 * Parameters holding both a ResourceProvider and a PoiLookup, since both are fetched by type
	 * and dereferenced without a null check.
	 */
	public Result create(PortalSource source, Token token) {
		Parameters ctx = (Parameters) token;
		ResourceProvider prov = (ResourceProvider) ctx.getValueOfType(ResourceProvider.class);
		AssetResolver loader = (AssetResolver) prov.getLoader();
		// Titles longer than 29 characters get the extra "marquee" class below, so a 30-character
		// translation scrolls while a 29-character one does not.
		String homepath = LanguageManager.translate("poiNumber.title");
		// The script defining apn and apnlen is emitted before the one defining valid(). errMsg1
		// ends with a space and errMsg2 starts with one, so a rejected entry 42 reads as errMsg1,
		// a space, 42, a space, errMsg2. valid() compares with == between two strings, so a typed
		// "07" does not match "7". The digit links only append to the text field through
		// pushButton, and the Next link goes to getHomePage rather than submitting the number.
		StringBuffer buffer = new StringBuffer()
			.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n")
			.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n")
			.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n")
			.append("<meta name=\"viewport\" id=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n")
			// HEADER
			.append("<head>\n")
			.append("<link type=\"text/css\" href=\"").append(loader.resolve("screen.min.css", true)).append("\" rel=\"stylesheet\" />\n")
			.append("<link type=\"text/css\" href=\"").append(loader.resolve("fb_styles_em.min.css", true)).append("\" rel=\"stylesheet\" />\n")
			.append("<link type=\"text/css\" href=\"").append(loader.resolve("animations.min.css", true)).append("\" rel=\"stylesheet\" />\n")
			.append("<script type=\"text/javascript\" src=\"").append(loader.resolve("js/viewport.min.js", true)).append("\"></script>\n")
			.append("<script src=\"").append(loader.resolve("js/button.min.js", true)).append("\" language=\"javascript\"></script>\n")
			.append("<script type=\"text/javascript\" src=\"").append(loader.resolve("js/iscroll.min.js", true)).append("\"></script>\n")
			.append("<script type=\"text/javascript\" src=\"").append(loader.resolve("js/initScroll.min.js", true)).append("\"></script>\n")
			.append("<script type=\"text/javascript\">").append(buildValidNumbersScript(ctx)).append("</script>\n")
			.append("<script type=\"text/javascript\">")
			.append("var errMsg1 = \""+LanguageManager.translate("poiNumber.errMsg1Text")+" \"; var errMsg2 = \" "+LanguageManager.translate("poiNumber.errMsg2Text")+"\";")
			.append("</script>\n")
			.append("<script type=\"text/javascript\">\n")
			.append("function valid() {\n")
			.append("\tvar cn = document.forms[0].number.value;\n")
			.append("\tvar b = false;\n")
			.append("\tfor (i=0; i<apnlen; i++) {\n")
			.append("\t\tif (cn == apn[i]) {\n")
			.append("\t\t\tjsGo.go(\"getPoiNumber?number=\" + cn);\n")
			.append("\t\t\t//javascript:document.forms[0].submit();\n")
			.append("\t\t\tb = true;\n")
			.append("\t\t\tbreak;\n")
			.append("\t\t}\n")
			.append("\t}\n")
			.append("\tif(!b){ \n")
			.append("\t\tvar lbErreur = document.getElementById('erreur');\n")
			.append("\t\tdocument.forms[0].reset();\n")
			.append("\t\tvar cnText = String(cn).replace(/&/g, \"&amp;\").replace(/</g, \"&lt;\").replace(/>/g, \"&gt;\");\n")
			.append("\t\tlbErreur.style.display = \"block\"; lbErreur.innerHTML = \"<b>\" + errMsg1 + cnText + errMsg2 + \"</b>\";\n")
			.append("\t}\n")
			.append("}\n")

			.append("function pushButton(num) {  document.forms[0].number.value+=num; }\n")
			.append("function clearForm() {\t\n")
			.append("\tvar lbErreur = document.getElementById('erreur');\n")
			.append("\tlbErreur.style.display = \"none\"; \n")
			.append("\tdocument.forms[0].reset(); lbErreur.innerHTML = \"\";\n")
			.append("}\n")


			.append("</script>\n")	
			.append("</head>\n")
			// BODY
			.append("<body id=\"root\">\n")
			.append("<div id=\"wrapper\">\n")
			// MENU PRINCIPAL
			.append("<div id=\"main_menu\">\n")
			.append("<a id=\"ico_home\" class=\"goHome\" href=\"").append("javascript:button('getHomePage?','ico_home')").append("\"><img src=\"").append(loader.resolve("fb_files/main_menu/ico_home.png", true)).append("\" /></a>\n")
			.append("<div id=\"titlePoi\">").append("<p class=\"").append(homepath.length() > 29 ? "scrollText marquee" : "scrollText").append("\">").append(homepath).append("</p>").append("</div>\n")
			.append("</div>\n")// FIN MENU PRINCIPAL
			// CONTENT
			.append("<div id=\"main_content\">\n")
			.append("<div id=\"poi_text\">\n")
			.append("<div id=\"scroller\">\n")
			.append("<FORM name=\"PoiNumberForm\" id=\"keypadForm\" METHOD=\"GET\" action=\"./getPoiNumber\">\n")
			.append("<p>").append(LanguageManager.translate("poiNumber.enterText")).append("</p>\n")
			.append("<input type=\"text\" name=\"number\" id=\"keypadCode\" />\n")
			.append("<p id=\"erreur\" class=\"message\" style=\"display:none;\"></p>\n")
			.append("<div class=\"centerFloatElement\">\n")
			.append("<a id=\"keypadNum1\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(1)','keypadNum1')\">1</a>\n")
			.append("<a id=\"keypadNum2\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(2)','keypadNum2')\">2</a>\n")
			.append("<a id=\"keypadNum3\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(3)','keypadNum3')\">3</a>\n")
			.append("<a id=\"keypadNum4\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(4)','keypadNum4')\">4</a>\n")
			.append("<a id=\"keypadNum5\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(5)','keypadNum5')\">5</a>\n")
			.append("</div>\n")
			.append("<div class=\"centerFloatElement\">\n")
			.append("<a id=\"keypadNum6\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(6)','keypadNum6')\">6</a>\n")
			.append("<a id=\"keypadNum7\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(7)','keypadNum7')\">7</a>\n")
			.append("<a id=\"keypadNum8\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(8)','keypadNum8')\">8</a>\n")
			.append("<a id=\"keypadNum9\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(9)','keypadNum9')\">9</a>\n")
			.append("<a id=\"keypadNum0\" class=\"keypadNum\" href=\"javascript:button('javascript:pushButton(0)','keypadNum0')\">0</a>\n")
			.append("</div>\n")
			.append("</FORM>\n")
			.append("<a id=\"keypadValider\" href=\"javascript:button('javascript:valid()','keypadValider')\">").append("<p>"+LanguageManager.translate("poiNumber.validateText")+"</p>").append("</a>\n")
			.append("<a id=\"keypadAnnuler\" href=\"javascript:button('javascript:clearForm()','keypadAnnuler')\">").append("<p>"+LanguageManager.translate("poiNumber.cancelText")+"</p>").append("</a>\n")
			.append("</div>\n")// FIN SCROLLER
			.append("</div>\n")// FIN POI TEXT
			.append("</div>\n")// FIN MAIN CONTENT
			// NAVIGATION
			.append("<div id=\"nav_bar\">\n")
			.append("<a id=\"back\" class=\"back\" href=\"").append("javascript:button('goBack?','back')").append("\"><img src=\"").append(loader.resolve("fb_files/navigation/back.png", true)).append("\" /></a>\n")
			.append("<a id=\"next\" class=\"next\" href=\"").append("javascript:button('getHomePage','next')").append("\"><img src=\"").append(loader.resolve("fb_files/navigation/next.png", true)).append("\" /></a>\n")
			.append("</div>\n")
			.append("</div>\n")// FIN WRAPPER
			.append("</body>\n")
			.append("</html>\n")
			;
		// Wraps the finished HTML together with the untouched source for the caller to write.
		return new NamedDescriptor(buffer.toString(),source);
	}
	
	/**
	 * Returns a script declaring apn as an array of the lookup's numbers, each quoted as a string,
	 * and apnlen as their count; for numbers 12 and 7 it yields var apn = new Array("12","7"); var
	 * apnlen=2;. The quoting matters: new Array("5") holds one element, whereas new Array(5) would
	 * create an empty array of length 5.
	 */
	protected String buildValidNumbersScript(Parameters ctx){
		StringBuffer buffer = new StringBuffer();
		// Counted while iterating because an Enumeration has no size. With no numbers the result
		// is new Array() and apnlen 0, so valid() rejects every entry.
		int count = 0;
		buffer.append("var apn = new Array(");
		PoiLookup lookup = (PoiLookup) ctx.getValueOfType(PoiLookup.class);
		for(Enumeration it = lookup.listNumbers();it.hasMoreElements();){
			// Each element is cast to String, so the lookup's enumeration must yield strings.
			String num = (String)it.nextElement();
			buffer.append("\"");
			buffer.append(num);
			buffer.append("\"");
			count++;
			// A comma is written only while more elements follow, so the list never ends in a
			// trailing comma.
			if(it.hasMoreElements()) buffer.append(",");
		}
		// apnlen is the loop bound in valid(), so it must equal the number of entries written
		// above.
		buffer.append("); var apnlen=").append(count).append(";"); 
		return buffer.toString();
	}

}

/*
 * Renders the language selection page as a fixed XHTML string: one banner image and two picture
 * links, one for French and one for English. All stylesheets, scripts and images are located
 * through the AssetResolver from the ResourceProvider in the request token. Each language link
 * calls the button() helper with a getWelcomePage request carrying its language code. Nothing
 * depends on the content or on the current language, so every call produces the same markup for
 * the same resolver.
 */
package com.briravio.application.quizz;

import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;

/**
 * Stateless builder with no fields, so one instance can serve any number of requests.
 */
public class LanguageChooserHandler extends PageBuilder  {

    public LanguageChooserHandler() {
    }
    
    @Override
    public Result create(PortalSource content, Token ctx) {
    	// The token must be a Parameters instance, otherwise this cast throws ClassCastException.
    	Parameters authCtx = (Parameters) ctx;
    	ResourceProvider provider = (ResourceProvider) authCtx
    	.getValueOfType(ResourceProvider.class);
    	// Every asset path on this page is resolved through this loader, so the links follow
    	// wherever it resolves them.
    	AssetResolver resource = (AssetResolver) provider.getLoader();
    	
        // Built in one buffer and converted to a string only at the end.
        StringBuffer template = new StringBuffer();        
        template.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
        template.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n");
        template.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n");
        template.append("<meta name=\"viewport\" id=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n");
        template.append("<head>\n");
        template.append("<link type=\"text/css\" href=\"").append(resource.resolve("screen.min.css", true)).append("\" rel=\"stylesheet\" />\n");
        template.append("<link type=\"text/css\" href=\"").append(resource.resolve("fb_styles_em.min.css", true)).append("\" rel=\"stylesheet\" />\n");
        template.append("<link type=\"text/css\" href=\"").append(resource.resolve("animations.min.css", true)).append("\" rel=\"stylesheet\" />\n");
        // button.min.js has to be loaded because both language links go through its button()
        // function.
        template.append("<script src=\"").append(resource.resolve("js/button.min.js", true)).append("\" language=\"javascript\"></script>\n");        
        template.append("<script type=\"text/javascript\" src=\"").append(resource.resolve("js/viewport.min.js", true)).append("\"></script>\n");
        template.append("</head>\n");
        // The chooselang class on the body lets the stylesheets style this page apart from the
        // others that use the root id.
        template.append("<body id=\"root\" class=\"chooselang\">\n");
        template.append("<div id=\"wrapper\">\n");
        template.append("<div id=\"main_pictos\" title=\"lang\">\n");
        // The banner is always taken from the fr image folder, whichever language is about to be
        // chosen.
        template.append("<div id=\"poi_image\"><img src=\"").append(resource.resolve("fb_files/body/fr/langues.png", true)).append("\" /></div>\n");
        template.append("<div class=\"margin_10\"><img src=\"").append(resource.resolve("fb_files/blank.png", true)).append("\" /></div>\n");
        // The French link requests getWelcomePage with language=fr; the trailing & is kept in the
        // string handed to button().
        template.append("<div id=\"francais\" class=\"picto\" title=\"lang\"><a href=\"").append("javascript:button('getWelcomePage?language=fr&','francais')").append("\"><img src=\"").append(resource.resolve("fb_files/main_pictos/francais.png", true)).append("\" /></a></div>\n");
        // Same as the French link, with language=en and the english element id.
        template.append("<div id=\"english\" class=\"picto\" title=\"lang\"><a href=\"").append("javascript:button('getWelcomePage?language=en&','english')").append("\"><img src=\"").append(resource.resolve("fb_files/main_pictos/english.png", true)).append("\" /></a></div>\n");
        template.append("</div>\n");
        // The navigation bar is left empty, so this page has no back or next buttons.
        template.append("<div id=\"nav_bar\"></div>\n");
        template.append("</div>\n");
        template.append("</body>\n");
        template.append("</html>\n");
        // The content is passed back unchanged next to the markup.
        return new NamedDescriptor(template.toString(), content);
    }


}

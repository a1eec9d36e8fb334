/*
 * Renders the welcome page as one XHTML string from a WelcomeMessage model. create gets the asset
 * resolver from the ResourceProvider in the parameters that WelcomeAction passes. It resolves each
 * stylesheet, script and the localized bienvenue.png image through that resolver and places the
 * message in the scrolling text block. The validation button points at loginRedirectUrl, and the
 * result is wrapped with the model so WelcomeAction's page writer can send it.
 */
package com.briravio.application.exploralite.itinerary;

import com.briravio.application.quizz.PageBuilder;
import com.briravio.application.exploralite.action.WelcomeMessage;
import com.briravio.l.LanguageManager;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;

/**
 * Extends PageBuilder directly rather than AutoSelectRouteTemplate, so its button target is the
 * inherited loginRedirectUrl, not homePageUrl.
 */
public class WelcomePageRenderer extends PageBuilder {

    @Override
    public Result create(PortalSource model, Token args) {
        Parameters params = (Parameters)args;
        // Only the ResourceProvider is read from the parameters; the PortalContext that
        // WelcomeAction also passes is not read here.
        ResourceProvider mgr = (ResourceProvider)params.getValueOfType(ResourceProvider.class);
        AssetResolver resolver = (AssetResolver)mgr.getLoader();

        // WelcomeAction sets the message to the entry's identifier, or to an empty string when no
        // entry matched, which renders as <p></p>.
        WelcomeMessage msg = (WelcomeMessage)model;

        // The button link is built as javascript:button('<loginRedirectUrl>','validation'). Its
        // label comes from the "welcome.accept" translation in a plain span, without the dynAccept
        // id the warning page uses.
        StringBuffer buff = new StringBuffer()
                .append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n")
                .append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n")
                .append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n")
                .append("<meta name=\"viewport\" id=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n")
                .append("<head>\n")
                .append("<link type=\"text/css\" href=\"").append(resolver.resolve("screen.min.css",true)).append("\" rel=\"stylesheet\" />\n")
                .append("<link type=\"text/css\" href=\"").append(resolver.resolve("fb_styles_em.min.css",true)).append("\" rel=\"stylesheet\" />\n")
                .append("<link type=\"text/css\" href=\"").append(resolver.resolve("animations.min.css",true)).append("\" rel=\"stylesheet\" />\n")
                .append("<script src=\"").append(resolver.resolve("js/button.min.js",true)).append("\" language=\"javascript\"></script>\n")
                .append("<script type=\"text/javascript\" src=\"").append(resolver.resolve("js/viewport.min.js",true)).append("\"></script>\n")
                .append("<script type=\"text/javascript\" src=\"").append(resolver.resolve("js/iscroll.min.js",true)).append("\"></script>\n")
                .append("<script type=\"text/javascript\" src=\"").append(resolver.resolve("js/initScroll.min.js",true)).append("\"></script>\n")
                .append("</head>\n")
                .append("<body id=\"root\" class=\"welcome\" onresize=\"viewportSize();\">\n")
                .append("<div id=\"wrapper\">\n")
                .append("<div id=\"main_content\">\n")
                .append("<div id=\"poi_image\"><img src=\"").append(resolver.resolve(LanguageManager.localizePath("fb_files/body/bienvenue.png"), true)).append("\" /></div>\n")
                .append("<div id=\"poi_text\">\n")
                .append("<div id=\"scroller\">")
                .append("<p>"+msg.message+"</p>")
                .append("</div>\n")
                .append("</div>\n")
                .append("</div>\n")
                .append("<div id=\"nav_bar\">\n")
                .append("<a id=\"validation\" class=\"validation\" href=\"").append("javascript:button('"+this.loginRedirectUrl+"','validation')").append("\">\n")
                .append("<div id=\"btLeft\"><img src=\"").append(resolver.resolve("fb_files/bt_left.png",true)).append("\" /></div>\n")
                .append("<div id=\"btBg\"><img src=\"").append(resolver.resolve("fb_files/bt_bg.png",true)).append("\" /><span>").append(LanguageManager.translate("welcome.accept")).append("</span></div>\n")
                .append("<div id=\"btRight\"><img src=\"").append(resolver.resolve("fb_files/bt_right.png",true)).append("\" /></div></a>\n")
                .append("</div>\n")
                .append("</div>\n")
                .append("</body>\n")
                .append("</html>\n");

        // WelcomeAction casts this to NamedDescriptor before writeStatusOf, so the returned object
        // must stay compatible with that cast.
        return new NamedDescriptor(buff.toString(), model);
    }
}

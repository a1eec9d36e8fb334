/*
 * Renders the route map page and, as a side effect, asks the Messenger singleton for the map of
 * the given circuit. The markup holds a full-size black container for the map view and a
 * navigation bar with a back button. A step-list button is added only when a RouteSource with a
 * route id was supplied. After the markup is built, a request string is made from the circuit's
 * name, value and float text and passed to Messenger.ask. The markup is returned paired with the
 * circuit content.
 */
package com.briravio.application.quizz;

import com.briravio.l.LanguageManager;
import com.briravio.geometry.ConfigEntry;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.launch.Messenger;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;

public class RoutePageHandler extends PageBuilder {
	/**
	 * May be null; the step-list button is then left out.
	 */
	protected RouteSource steps;

	public RoutePageHandler(RouteSource steps) {
		super();
		this.steps = steps;
	}
    
    @Override
    public Result create(PortalSource content, Token ctx) {
        Parameters authCtx = (Parameters) ctx;
        ResourceProvider provider = (ResourceProvider) authCtx
                .getValueOfType(ResourceProvider.class);
        AssetResolver resoucre = (AssetResolver) provider.getLoader();
        // Markup is collected in a StringBuffer; the Messenger request below uses a separate
        // StringBuilder.
        StringBuffer handler = new StringBuffer();
        handler.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
        handler.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n");
        handler.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n");
        handler.append("<meta name=\"viewport\" id=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n");
        handler.append("<head>\n");
        handler.append("<link type=\"text/css\" href=\"").append(resoucre.resolve("screen.min.css", true)).append("\" rel=\"stylesheet\" />\n");
        handler.append("<link type=\"text/css\" href=\"").append(resoucre.resolve("fb_styles_em.min.css", true)).append("\" rel=\"stylesheet\" />\n");
        handler.append("<link type=\"text/css\" href=\"").append(resoucre.resolve("animations.min.css", true)).append("\" rel=\"stylesheet\" />\n");
        handler.append("<script src=\"").append(resoucre.resolve("js/button.min.js", true)).append("\" language=\"javascript\"></script>\n");
        handler.append("<script type=\"text/javascript\" src=\"")
        .append(resoucre.resolve("js/viewport.min.js", true)).append("\"></script>\n");
        handler.append("<script type=\"text/javascript\" src=\"").append(resoucre.resolve("js/initScroll.min.js", true)).append("\"></script>\n");
        // map.min.js is loaded after the scroll and viewport scripts.
        handler.append("<script type=\"text/javascript\" src=\"").append(resoucre.resolve("js/map.min.js", true)).append("\"></script>\n");
        handler.append("</head>\n");
        // fglesSync is called at load and again after 150 ms and 700 ms, and on resize immediately
        // and after 1000 ms; fglesHide is called when the page unloads.
        handler.append("<body id=\"root\" onload=\"fglesSync();setTimeout('fglesSync()',150);setTimeout('fglesSync()',700);\" onresize=\"fglesSync();setTimeout('fglesSync()',1000);\" onunload=\"fglesHide();\">\n"); 
        handler.append("<div id=\"wrapper\">\n");
        handler.append("<div id=\"main_content\">\n");
        // The container is sized to fill its parent and painted black.
        handler.append("<div id=\"glesid\" style=\"background:black;height:100%;width:100%;\">\n");
        handler.append("</div>\n");
        handler.append("</div>\n");
        handler.append("<div id=\"nav_bar\">\n");
        handler.append("<a id=\"back\" class=\"back\" href=\"").append("javascript:button('goBack?','back')").append("\"><img src=\"").append(resoucre.resolve("fb_files/navigation/back.png", true))
            .append("\" /></a>\n");
        // Both a RouteSource and a non-null route id are needed; with either missing, the bar
        // shows only the back button.
        if (steps != null && steps.getRouteId() != null) {
            handler.append("<a id=\"listeEtapes\" class=\"listeEtapes\" href=\"").append("javascript:button('getRoutePOIs','listeEtapes')").append("\"><img src=\"")
                    .append(resoucre.resolve(LanguageManager.localizePath("fb_files/navigation/listeEtapes.png"),true)).append("\" /></a>");
        }
        handler.append("</div>\n");
        handler.append("</div>\n");
        handler.append("</body>\n");
        handler.append("</html>\n");
        
        // The content must be a ConfigEntry, otherwise this cast throws ClassCastException after
        // the markup has already been built.
        ConfigEntry circuit = (ConfigEntry) content;
        Messenger messenger = Messenger.getInstance();
		// Example: name C1, value base and float text 2.5 give
		// "UMAPxxcm.svg?MVD_ID=C1&layer=base&mpp=2.5".
		StringBuilder messageBuilder = new StringBuilder("UMAPxxcm.svg?MVD_ID=").append(circuit.getName());
		// The layer is added only for a non-empty value.
		if (circuit.getValue() != null && circuit.getValue().length() != 0)
			messageBuilder.append("&layer=").append(circuit.getValue());
		// Only null float text is skipped; empty text still adds "&mpp=" with nothing after it.
		if (circuit.getFloatText() != null)
			messageBuilder.append("&mpp=")
				.append(circuit.getFloatText());
		// The request is sent before the page is returned, on every call to create.
		messenger.ask(messageBuilder.toString());
        
        
        return new NamedDescriptor(handler.toString(), content);
    }


}

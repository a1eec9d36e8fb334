package com.briravio.application.exploralite.itinerary;

import com.briravio.portal.PortalContext;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.ResourceProvider;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;
import com.briravio.portal.node.Document;

import java.util.Map;

/**
 * Route start page (slot 43): the document's heading and one picto per route of its node list 1,
 * each linking to the route's page. A non-empty "ready" parameter tells the portal the page is
 * shown.
 */
public class ItineraryStartPage extends PageTemplate {

    @Override
    public Result create(PortalSource node, Token parameterBag) {
        Parameters params = (Parameters)parameterBag;
        Document doc = (Document)node;
        ResourceProvider mgr = (ResourceProvider)params.getValueOfType(ResourceProvider.class);
        AssetResolver resolver = (AssetResolver)mgr.getLoader();
        PortalContext context = (PortalContext)params.getValueOfType(PortalContext.class);
        Map keys = (Map)params.getValueOfType(Map.class);
        if (keys != null) handleReady(keys, context);

        StringBuffer buff = new StringBuffer()
                .append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n")
                .append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n")
                .append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n")
                .append("<meta name=\"viewport\" id=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n")
                .append("<head>\n")
                .append("<link type=\"text/css\" href=\"").append(resolver.resolve("screen.min.css",true)).append("\" rel=\"stylesheet\" />\n")
                .append("<script src=\"").append(resolver.resolve("js/button.min.js",true)).append("\" language=\"javascript\"></script>\n")
                .append("</head>\n")
                .append("<body id=\"root\" class=\"home\">\n")
                .append("<div id=\"wrapper\">\n")
                .append("<div id=\"main_content\">\n")
                .append("<h1>").append(doc.getHeading()).append("</h1>\n")
                .append(renderRoutes(getButtons(doc, context), resolver)).append("\n")
                .append("</div>\n")
                .append("</div>\n")
                .append("</body>\n")
                .append("</html>\n");
        return new NamedDescriptor(buff.toString(), node);
    }
}

/*
 * Shared HTML pieces for itinerary pages: a row of six route pictos built from RouteButtons, and a
 * trigger for ready notification. getButtons builds the buttons, and renderRoutes turns them into
 * HTML through renderPicto for each of the six slots. Both results are kept in static fields, so
 * every subclass and instance shares them.
 */
package com.briravio.application.exploralite.itinerary;

import com.briravio.application.quizz.PageBuilder;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.node.Document;
import com.briravio.portal.launch.Messenger;
import com.briravio.portal.launch.ReadyNotifier;

import java.util.Map;

public abstract class PageTemplate extends PageBuilder {
    /**
     * Built on the first getButtons call and then returned as is, whatever slide or context later
     * calls pass.
     */
    protected static RouteButtons buttonList = null;
    private static String pictoPlaceholder = null;
    protected static String routesHtml = null;

    private String getPictoPlaceholder() {
        if (pictoPlaceholder == null) {
            StringBuffer buff = new StringBuffer().
                    append("<div class=\"picto\"></div>");
            pictoPlaceholder = buff.toString();
        }
        return pictoPlaceholder;
    }

    private String renderPicto(RouteButtons buttons, int index) {
        RouteButton but = buttons.getButton(index);
        // Indexes past the last button give an empty picto div, so the row always has six entries.
        if (but == null) return getPictoPlaceholder();

        StringBuffer buff = new StringBuffer().
                append("<div class=\"picto\" id=\"").append(but.id).append("\">").
                append("<a href=\"javascript:button('").append(but.link).append("','").append(but.id).append("')\">").
                append("<img src=\"").append(but.icon).append("\" /></a>").
                append("</div>");
        return buff.toString();
    }

    protected RouteButtons getButtons(Document currentSlide, PortalContext context) {
        if (buttonList == null) {
            buttonList = new RouteButtons(currentSlide, context);
        }
        return buttonList;
    }

    protected String renderRoutes(RouteButtons buttons, AssetResolver resolver) {
        if (routesHtml == null) {
            StringBuffer buff = new StringBuffer();
            buff.append("<div class=\"margin_10\"><img src=").append(resolver.resolve("fb_files/blank.png",true)).append("/></div>");
            // Example: with four buttons, four linked pictos are followed by two empty
            // placeholders.
            for (int i = 0; i < 6; ++i) {
                buff.append(renderPicto(buttons, i));
            }
            routesHtml = buff.toString();
            return routesHtml;
        }
        return routesHtml;
    }

    protected void handleReady(Map keys, PortalContext context) {
        // A ReadyNotifier is created only for a non-empty "ready" value, and it is not stored
        // anywhere here.
        String ready = (String)keys.get("ready");
        if (ready != null && ready.length() > 0) {
            Messenger messenger = (Messenger)context.getAttribute(PortalKeys.MESSENGER);
            new ReadyNotifier(messenger, context.getTaskQueue());
        }
    }
}

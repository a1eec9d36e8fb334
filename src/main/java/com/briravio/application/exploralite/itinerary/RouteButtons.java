/*
 * Builds the route buttons for a document. Each child of the document's getNodeList(1) names a
 * locator entry, and that entry's title gives the button's getInfoFoi link and its icon resource
 * key. PageTemplate reads the buttons by index through getButton.
 */
package com.briravio.application.exploralite.itinerary;

import com.briravio.l.LanguageManager;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.asset.AssetResolver;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.NodeList;
import com.briravio.portal.lookandfeel.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

public class RouteButtons implements PortalSource {
    private List buttons = new ArrayList();

    public RouteButtons(Document document, PortalContext context) {
        NodeList items = document.getNodeList(1);
        // Without that node list the object has no buttons, and getButton returns null for every
        // index.
        if (items == null) return;

        LocatorSource locator = context.getLocatorSource();
        ResourceProvider resources = (ResourceProvider)context.getAttribute(PortalKeys.resourcesKey);
        AssetResolver resolver = (AssetResolver)resources.getLoader();

        for (int i = 0; i < items.getLength(); ++i) {
            String id = items.getChild(i).getText();

            try {
                Document route = locator.readEntry(id);
                RouteButton but = new RouteButton();

                but.link = "getInfoFoi?id="+route.getTitle();
                but.icon = resources.getStringOrEmpty("homePage.button.icon."+route.getTitle());
                // When the icon resource is missing or empty, the shared default image is used
                // instead.
                if (but.icon == null || but.icon.length() == 0) {
                    but.icon = "files/images/niveau/default.png";
                }

                but.icon = resolver.resolve(LanguageManager.localizePath(but.icon), true);

                String s = but.icon.replace("\\", "/");
                // The id is the resolved icon's file name without its extension; a resolved path
                // ending in "niveau/default.png" gives "default".
                but.id = s.substring(s.lastIndexOf("/") + 1, s.lastIndexOf("."));

                this.buttons.add(but);
            }
            catch (QueryException pp) {
                // An unreadable entry is skipped, so each later button moves up one index.
                pp.printStackTrace();
            }
        }
    }

    public RouteButton getButton(int index) {
        return (index >= 0 && index < this.buttons.size()) ? (RouteButton)this.buttons.get(index) : null;
    }
}

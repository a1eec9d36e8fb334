/*
 * Turns the current layout into a home-page redirect. The first child cell of the layout, in
 * column 1, names a document node; a non-empty node value is used as the target page, and
 * otherwise "getHomePage" is used. The target goes through buildUrl and then to the subclass's
 * openPage.
 */
package com.briravio.android.webpage;

import com.briravio.locale.html.HomePageHandler;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.model.layout.Cell;
import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.Node;

/**
 * Retrieve the home page from the current layout, then
 * use the available information to perform the redirection.
 */
public abstract class HomePageResolver
extends HomePageHandler {
    @Override
    public Result create (PortalSource fw,
                          Token token) {
        Document doc = (Document) fw;
        Parameters param = ( Parameters ) token;
        // 1. locate the page cell
        Layout layout = (Layout) param.getValueOfType ( Layout.class );
        // With no child ids, nothing is opened and create returns null; otherwise the array must
        // hold at least one id.
        int[] indexes = layout.getChildIds();
        Result fw2 = null;
        if (indexes != null) {
            Cell pageCell = layout.getCell (indexes[0], 1);
            Node pageName = null;
            if (pageCell != null) {
                pageName = doc.getNode (pageCell.getNodeId());
            }
            String pageValue = null;
            if (pageName != null && (pageValue = pageName.getValue()) != null
                && pageValue.length() != 0) {
                // redirect to a page
                String url = pageValue;
                if (url == null || url.length() == 0) {
                    url = "getHomePage";
                }
                url = buildUrl (doc, param, url);
                openPage (url);
                // The returned result carries empty content, because the page change itself is
                // done by openPage.
                fw2 = new NamedDescriptor ( "", fw);
            } else {
                // redirect to the default home page
                String url = buildUrl (doc, param, "getHomePage");
                openPage (url);
                fw2 = new NamedDescriptor ( "", fw);
            }
        }
        return fw2;
    }

    /**
     * Receives the URL already expanded by buildUrl, with the document and parameters applied.
     */
    protected abstract void openPage (String url);
}

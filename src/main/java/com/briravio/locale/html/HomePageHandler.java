/*
 * Redirects through RedirectHandler to the link stored in the node of the first layout cell, or to
 * getHomePage when there is none. create reads the Layout from the Parameters token and the node
 * from the Document creator. buildUrl then appends page id, language, history and id parameters,
 * and super.create adds the TS timestamp.
 */
package com.briravio.locale.html;

import com.briravio.portal.history.UrlHistory;
import com.briravio.portal.data.PortalSource;
import com.briravio.portal.model.layout.Cell;
import com.briravio.portal.data.layout.Layout;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.Node;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;

import java.util.Locale;
import java.util.Map;

/**
 * This class redirects to the page linked by the node of the first layout cell,
 * or to "getHomePage" when there is no such link.
 * 
 */
public class HomePageHandler extends RedirectHandler {
	
	@Override
	public Result create(PortalSource creator, Token token) {
		Document document = (Document) creator;
		Parameters parameters = (Parameters) token;

		Layout layout = (Layout)parameters.getValueOfType(Layout.class);
		
		int[] indexes = layout.getChildIds();
		// A layout without child ids produces no result at all.
		if(indexes == null)
			return null;
		
		Cell cell = layout.getCell(indexes[0], 1);
		String newLink = null;
		Node node;
		
		if(cell != null) {
			node = document.getNode(cell.getNodeId());
			
			if(node != null && node.getValue() != null && node.getValue().length() != 0) {
				newLink = node.getValue();
			}
		}		
		
		if(newLink == null || newLink.length() == 0) {
			newLink = "getHomePage";
		}		
		
		String url = buildUrl(document, parameters, newLink);		
		return super.create(new RedirectUrl(url, true), token);		
	}
		
  protected String buildUrl(Document document, Parameters parameters, String url) {
    Map parameterMap = (Map) parameters.getValueOfType(Map.class);
    // The language comes from the lang parameter and is upper-cased, so "de" becomes "DE".
    Locale locale = new Locale((String) parameterMap.get("lang"));
    String gbValue = (String) parameterMap.get("gb");
    String onResumeValue = (String) parameterMap.get("onresume");
    // For url "page", title "Doc" and lang "de" this starts "page?pid=Doc&lang=DE&" followed by
    // UrlHistory.noHashParam; gb and onresume are added only when present.
    StringBuffer sb = new StringBuffer(url).append(url.indexOf("?") == -1 ? "?" : "&").
      append("pid=").append(document.getTitle()).append("&").
      append("lang=").append(locale.getLanguage().toUpperCase(Locale.US)).append("&").
      append(UrlHistory.noHashParam).
      append(gbValue != null? "&gb="+gbValue : "").
      append(onResumeValue != null? "&onresume="+onResumeValue : "");

    // parameters id1, id2, ... are passed on as id, id1, ...
    int c = 1;
    String id;
    // The loop stops at the first missing or empty idN, so id1=a and id2=b add "&id=a&id1=b".
    for (id = (String) parameterMap.get("id" + c); id != null && id.length() > 0; id = (String) parameterMap.get("id" + c)) {
        sb.append("&").append("id").append(c == 1 ? "" : "" + (c - 1)).append("=").append(id);
        c++;
    }
    url = sb.toString();
    return url;
  }
}

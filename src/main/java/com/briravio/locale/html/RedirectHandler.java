/*
 * Builds an HTML page whose onload script opens a target URL at once. create takes the URL from a
 * RedirectUrl creator, or else from an unflagged Parameters token. It may append a TS timestamp,
 * escapes the URL and places it between htmlPrefix and htmlSuffix. Subclasses reuse this through
 * super.create.
 */
package com.briravio.locale.html;

import com.briravio.portal.data.PortalSource;
import com.briravio.portal.lookandfeel.Factory;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;

import java.util.Date;

public class RedirectHandler implements Factory {

	protected final String htmlPrefix = "<html>" + 
    "<head>" + 
    "<script language='javascript' type=\"text/javascript\">" + 
		"function gotoURL() { self.location.href = \"";
	private final String htmlSuffix=
		"\";}" + 
		"</script></head>" +
		"<body bgcolor='#FFFFFF' onload='javascript: gotoURL();'>" + 
		"<div/>" +
		"</body></html>";
	private final String emptyPage = "<html>" + 
    "<head></head>" +     
    "<body bgcolor='#FFFFFF'/>" + 
    "</html>";
	
	public RedirectHandler() {
		super();
	}

  /**
   * The source can be either a RedirectUrl object, or a Parameters token with a RedirectUrl value
   * (unless the token is flagged).
   * Without a RedirectUrl, "getHomePage" is opened with a timestamp parameter.
   * Otherwise its URL is opened, with a timestamp parameter if requested.
   * 
   */
	@Override
	public Result create(PortalSource creator, Token optionalToken) {
		RedirectUrl ru = null;
		// A RedirectUrl creator takes precedence over the token, and a flagged token is ignored,
		// which leaves the getHomePage default.
		if(creator instanceof RedirectUrl)
			ru = (RedirectUrl)creator;
		else if(optionalToken != null && optionalToken instanceof Parameters) {
			if(!((Parameters)optionalToken).isFlagged())
				ru = (RedirectUrl)((Parameters)optionalToken).getValueOfType(RedirectUrl.class);
		}
		String url = "getHomePage";
		boolean addTimestamp = true;
		if(ru != null) {
			url = ru.url;
			addTimestamp = ru.appendTimestamp;
		} 
		
		if (addTimestamp && url != null) {
			// The separator depends on an existing query: "home" becomes "home?TS=" plus epoch
			// milliseconds, while "a?b=1" gets "&TS=" instead.
			int index = url.indexOf('?');			
			String s = new StringBuilder(url)
				.append(index == -1 ? "?" : "&")
		    .append("TS=")
		    .append(new Date().getTime())
		    .toString();
			url = s;
		}
		// A RedirectUrl holding a null URL produces emptyPage, which has no script.
		String value = url == null ? emptyPage : new StringBuffer().append(htmlPrefix).append(escapeScriptString(url)).append(htmlSuffix).toString();
		return new NamedDescriptor(value, creator);
	}

	private static String escapeScriptString(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&' || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

}

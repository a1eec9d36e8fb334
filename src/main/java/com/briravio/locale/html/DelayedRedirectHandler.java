/*
 * Builds an HTML page whose script opens a URL after a delay while showing a message. The target
 * comes from a DelayedRedirectUrl, given either as the creator or as a value of an unflagged
 * Parameters token. create resolves it, may append a TS timestamp, escapes the URL and fills it
 * into the fixed page fragments. The result is wrapped in a NamedDescriptor.
 */
package com.briravio.locale.html;

import com.briravio.portal.data.PortalSource;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.Result;
import com.briravio.portal.lookandfeel.Token;

import java.util.Date;

public class DelayedRedirectHandler extends RedirectHandler {

	/**
	 * The page is assembled as htmlHead, escaped URL, scriptBeforeDelay, delay, scriptAfterDelay,
	 * message and htmlTail, so each fragment closes what the previous one opened.
	 */
	private final String htmlHead =
			"<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
					"<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
					"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n<head>\n" +
					"<script language='javascript' type=\"text/javascript\">" +
					"function gotoURL() { self.location.href = \"";
	private final String scriptBeforeDelay =
					"\";}\n" +
					"function jump() { setTimeout(\"gotoURL()\",";
	private final String scriptAfterDelay =
					"); }</script></head>" +
					"<body bgcolor='#FFFFFF' onload='javascript: jump();'>" +
					"<div>" +
					"<p>";
	private final String htmlTail =
					"</p>" +
					"</div>" +
					"</body></html>";

	private final String emptyPage2 = "<html>" +
					"<head>" +
					"</head>" +
					"<body bgcolor='#FFFFFF'/>" +
					"</html>";

	public DelayedRedirectHandler() {
		super();
	}

	/**
	 * The source can be either a DelayedRedirectUrl object, or a Parameters token with a DelayedRedirectUrl value
	 * (unless the token is flagged).
	 * Its URL is opened after its delay, with a timestamp parameter if requested, and its message is shown meanwhile.
	 *
	 */
	@Override
	public Result create(PortalSource creator, Token optionalToken) {
		DelayedRedirectUrl ru = null;
		if(creator instanceof DelayedRedirectUrl)
			ru = (DelayedRedirectUrl)creator;
		else if(optionalToken != null && optionalToken instanceof Parameters) {
			if(!((Parameters)optionalToken).isFlagged())
				ru = (DelayedRedirectUrl)((Parameters)optionalToken).getValueOfType(DelayedRedirectUrl.class);
		}
		// Without a DelayedRedirectUrl the page goes to getHomePage with a timestamp, a delay of 0
		// and an empty message.
		String url = "getHomePage";
		boolean addTimestamp = true;
		if(ru != null) {
			url = ru.url;
			addTimestamp = ru.appendTimestamp;
		}

		if (addTimestamp && url != null) {
			// For example "page?x=1" becomes "page?x=1&TS=" followed by the current epoch
			// milliseconds; a URL without '?' gets '?' as the separator instead.
			int index = url.indexOf('?');
			String s = new StringBuilder(url)
					.append(index == -1 ? "?" : "&")
					.append("TS=")
					.append(new Date().getTime())
					.toString();
			url = s;
		}
		String value;

		// A null URL, which can only come from the DelayedRedirectUrl itself, yields a blank page
		// with no script.
		if(url != null) {
			StringBuffer buffer = new StringBuffer();

			buffer.append(htmlHead).append(escapeScriptString(url)).append(scriptBeforeDelay).append(ru != null ? ru.delaySeconds : 0)
					.append(scriptAfterDelay);

			buffer.append(ru != null ? ru.message : "").append(htmlTail);

			value = buffer.toString();
		}
		else {
			value = emptyPage2;
		}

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

/*
 * Builds small HTML and SVG responses for error and status pages. writePage fills the HTML
 * template by replacing placeholders in a fixed order: image, refresh script, the tags inside that
 * script, then message and colours. It hands the result to writeHtml. When a next URL is given,
 * the page's onload starts a JavaScript timer that navigates there after the configured wait, or
 * at once when there is no message. The target URL and the wait come from configureTarget, which
 * the public constructor and configureFromSettings both call with the URLToGoWhenError setting and
 * "3000".
 */
package com.briravio.portal;

import com.briravio.locale.html.IntermediatePageColors;
import com.briravio.portal.lookandfeel.NamedDescriptor;
import com.briravio.portal.lookandfeel.rule.DescriptorResult;

import java.io.IOException;
import java.io.PrintWriter;

public class ErrorPageRenderer
{
	private final String refreshTag = "#REFRESH_JAVASCRIPT_TAG";
	private final String waitTimeTag = "#TIME_TO_WAIT_BEFORE_REFRESH_TAG";
	private final String gotoFunctionTag = "#GOTO_JS_FUNCTION_TAG";
	private final String urlTag = "#URL_TO_GO_TAG";
	private final String onloadTag = "#ONLOAD_TAG";
	private final String messageTag = "#MESSAGE_TAG";
	private final String imgTag = "#IMG_TAG";
	private final String bgColorTag = "#BACKGROUND_COLOR_TAG";
	private final String fgColorTag = "#FOREGROUND_COLOR_TAG";
	/**
	 * Put on the body tag so that gotoRealPage runs once the page has loaded.
	 */
	String onloadScript =  "onload='gotoRealPage()'";
	/**
	 * setTimeout counts in milliseconds, so a wait of "3000" navigates after three seconds.
	 */
	String refreshScript =
			"<script language='javascript' type='text/javascript'> " +
			"function gotoRealPage() { " +
			"setTimeout(\""+"goto('#URL_TO_GO_TAG')\""+",#TIME_TO_WAIT_BEFORE_REFRESH_TAG" +
			");}" +
			"#GOTO_JS_FUNCTION_TAG" +
			"</script>";
	String template =
		"<html>" +
		" <head>"+ 
		"<meta name='MobileOptimized' content='240'>"+
		"<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">" +
		"#REFRESH_JAVASCRIPT_TAG" +
		"</head>" +
		"<body bgcolor='#BACKGROUND_COLOR_TAG'#ONLOAD_TAG>" +
		"#IMG_TAG" +
		"<H2 ALIGN='CENTER'><font color='#FOREGROUND_COLOR_TAG'>#MESSAGE_TAG</font></H2>" +
		"</body></html>";
	/**
	 * Set only by configureTarget; targetUrl is read by writePageSafely, and waitTime only when a
	 * page has both a next URL and a message.
	 */
	private String targetUrl = null;
	private String waitTime = null;
	private boolean showLoading = false;

	/**
	 * Leaves the wait unset, so configureTarget or configureFromSettings must run before writePage
	 * is given both a next URL and a message.
	 */
	protected ErrorPageRenderer()
	{
		this.showLoading = false;
		this.targetUrl = null;
		this.waitTime = null;
		return;
	}

    public ErrorPageRenderer(
			boolean showLoading,
			PortalContext context)
    {
        this.showLoading = false;
        this.targetUrl = null;
        this.waitTime = null;
        this.configureTarget(
            showLoading,
            context.getSetting("URLToGoWhenError"),
            "3000");
        return;
    }
	
	/**
	 * Edits the buffer in place and returns that same buffer; only the first occurrence of pattern
	 * is replaced, and pattern is expected to occur.
	 */
	public static StringBuffer replaceTag(
			StringBuffer html,
			String substitution,
			String pattern)
	{
		int position =
			html.indexOf(pattern);
		html.replace(position, position + pattern.length(), substitution);
		return html;
	}
	
	protected String gotoFunction()
	{
		return "function goto(url) { self.location.href = url;}";
	}
	
	public void writeEmptySvg(b.a.a.c_2 response)
	throws IOException
	{
		response.a("image/svg+xml");
		PrintWriter writer =
			response.b();
		writer.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
		writer.write("<svg/>");
		// The writer is closed after the single write, so callers must not write to it again.
		writer.close();
		return;
	}
	
	public void writeSvg(
			b.a.a.c_2 response,
			DescriptorResult descriptorResult)
	throws IOException
	{
		response.a("image/svg+xml");
		PrintWriter writer =
			response.b();
		writer.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
		// The body is the XML declaration followed by whatever describe returns for the result's
		// descriptor.
		writer.write(descriptorResult.getDescriptor().describe());
		writer.close();
		return;
	}
	
	public void writeStatusOf(
			b.a.a.c_2 response,
			NamedDescriptor descriptor)
	throws IOException
	{
		// The descriptor's text is sent unchanged as the whole HTML body.
		this.writeHtml(response, descriptor.getText());
		return;
	}
	
	public void writeHtml(
			b.a.a.c_2 response,
			String html)
	throws IOException
	{
		response.a("text/html");
		PrintWriter writer =
			response.b();
		writer.println(html);
		writer.close();
		return;
	}
	
	public void writePage(
			b.a.a.c_2 response,
			String description,
			String nextUrl)
	throws IOException
	{
		response.a("text/html");
		StringBuffer buffer =
			new StringBuffer();
		buffer.append(this.template);
		// The loading image appears only when it is enabled and a message exists; showLoading true
		// with a null description gives no image.
		if ((!this.showLoading)
				|| (description == null))
		{
			ErrorPageRenderer.replaceTag(buffer, "", "#IMG_TAG");
		}
		else
		{
			ErrorPageRenderer.replaceTag(buffer, "<img src='file:///Briravio/RT/bin/pda_loading.gif'><br><br>", "#IMG_TAG");
		}
		// Without a next URL, both the script slot and the onload attribute are blanked, so the
		// page stays where it is.
		if (nextUrl == null)
		{
			ErrorPageRenderer.replaceTag(buffer, "", "#REFRESH_JAVASCRIPT_TAG");
			ErrorPageRenderer.replaceTag(buffer, "", "#ONLOAD_TAG");
		}
		else
		{
			// The wait, goto-function and URL tags exist only inside refreshScript, so it must be
			// inserted before those three are replaced.
			ErrorPageRenderer.replaceTag(buffer, this.refreshScript, "#REFRESH_JAVASCRIPT_TAG");
			// A null description redirects at once with "0"; otherwise the configured wait
			// applies, for example "3000".
			ErrorPageRenderer.replaceTag(buffer, (description==null)? "0":this.waitTime, "#TIME_TO_WAIT_BEFORE_REFRESH_TAG");
			ErrorPageRenderer.replaceTag(buffer, this.gotoFunction(), "#GOTO_JS_FUNCTION_TAG");
			ErrorPageRenderer.replaceTag(buffer, nextUrl, "#URL_TO_GO_TAG");
			ErrorPageRenderer.replaceTag(buffer, this.onloadScript, "#ONLOAD_TAG");
		}
		// A null description becomes an empty heading.
		ErrorPageRenderer.replaceTag(buffer, (description==null)?"":description, "#MESSAGE_TAG");
		ErrorPageRenderer.replaceTag(buffer, IntermediatePageColors.backgroundColor, "#BACKGROUND_COLOR_TAG");
		ErrorPageRenderer.replaceTag(buffer, IntermediatePageColors.foregroundColor, "#FOREGROUND_COLOR_TAG");
		this.writeHtml(response, buffer.toString());
		return;
	}

    public void configureFromSettings(
			boolean showLoading,
			PortalContext globalVariables)
    {
        this.configureTarget(
            showLoading,
            globalVariables.getSetting("URLToGoWhenError"),
            "3000");
        return;
    }
	
	protected void configureTarget(
			boolean showLoading,
			String targetUrl,
			String second)
	{
		this.showLoading = showLoading;
		this.targetUrl = targetUrl;
		this.waitTime = second;
		return;
	}

	/**
	 * Uses the URL stored by configureTarget, and only prints an IOException instead of passing it
	 * on.
	 */
	public void writePageSafely(b.a.a.c_2 response, String error)
	{
		try
		{
			this.writePage(response,error,this.targetUrl);
		}
		catch (IOException exception)
		{
			exception.printStackTrace();
		}
	}
}

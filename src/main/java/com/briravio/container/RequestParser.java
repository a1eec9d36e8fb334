package com.briravio.container;

import com.briravio.logging.Logger;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.StringTokenizer;

public class RequestParser {
    private static Logger logger = null;

    /**
     * Maps one hex digit to 0-15. Any other byte yields 0 instead of failing, so "%zz" decodes to
     * byte 0.
     */
    private static byte hexDigit(byte i) {
	if ((i >= '0') && (i <= '9'))
	    return (byte) (i - '0');
	else if ((i >= 'a') && (i <= 'f'))
	    return (byte) (i - 'a' + 0x0a);
	else if ((i >= 'A') && (i <= 'F'))
	    return (byte) (i - 'A' + 0x0a);
	else
	    return 0;
    }

    private String parseContentType(String line) {
	// Assumes the line starts with "content-type" and skips one separator after it, e.g.
	// "content-type:text/xml" gives "text/xml".
	String contentType = line.substring("content-type".length() + 1);
	if (Logger.currentLogger().isEnabled())
	    Logger.currentLogger().logMessage("content-type = " + contentType, 1);
	return contentType;
    }

    /**
     * Url Decode a URL or a query string.
     * 
     * @param s
     *            The byte array to decode.
     * @param encoding
     *            The character encoding to use. If <b>encoding</b> is not
     *            specified, then the default encoding from the Java JVM is
     *            used.
     * @return The decoded the URL.
     */
    private static String urlDecode(byte[] s, String encoding) {
	// Decodes in place, overwriting the caller's array; j counts decoded bytes. "a%41+b" becomes
	// "aA b" with j=4.
	if (s == null)
	    return null;
	int len = s.length;
	int c, c2;
	int i = 0, j = 0;
	while (i < len) {
	    c = s[i++];
	    if (c == '+')
		c = ' ';
	    else if (c == '%') {
		c = hexDigit(s[i++]) << 4;
		c2 = hexDigit(s[i++]);
		c = c + c2;
	    }
	    s[j++] = (byte) c;
	}
	// A null or rejected encoding falls back to the platform default charset.
	try {
	    if (encoding != null)
		return new String(s, 0, j, encoding);
	} catch (Exception ex) {
	    if (Logger.currentLogger().isEnabled())
		Logger.currentLogger().logException(ex);

	}

	return new String(s, 0, j);
    }

    /**
     * Divide the request line into 2 parts which are separated by a '?' : part1 =
     * request URL (identify the resource to load) part2 = query string. Parameters
     * are separated by the ampersand (&). Remaining query string is them parsed to
     * retrieve every parameters actually as key value pair (separated by '='). Add
     * each key value pair to and instance for the object named Headers.
     * 
     * @see Headers
     * @param queryString
     *            :a query string has usually the following form (e.g.
     *            /navigateur/.request=/search?getNextMap&R=0&k)
     * @param contentType
     *            :the content type, may be null
     * @return the parsed request.
     */
    public HttpRequest parseRequest(String queryString, String contentType) {
	return parseRequestWithStream(queryString, contentType, null);
    }

    public HttpRequest parseRequestWithStream(String queryString, String contentType, InputStream is) {

	String requestURL = null;
	Headers headers = null;

	// Now, let's use this String object to analyze it.

	// Search for the URL part...
	int startIndex = queryString.indexOf("?");
	// With no '?', an encoded '&' (%26) marks the query. startIndex points at its '6', which
	// uri.substring(1) below drops.
	if (startIndex == -1) {
	    // Try with an encoded & (%26). Check if it exists !
	    int startIndex2 = queryString.indexOf("%26");
	    if (startIndex2 != -1) {
		startIndex = startIndex2 + 2;
	    }
	}

	// startPath is the length of the method token plus its space; it is used only when a method
	// was found.
	int getIndex = queryString.indexOf("GET ");
	int startPath = 0;
	if (getIndex == -1) {
	    // Let's try with a POST if it exists...
	    getIndex = queryString.indexOf("POST ");
	    startPath = "POST ".length();
	} else
	    startPath = "GET ".length();

	int httpIndex = 0;
	String uri = null;

	if (startIndex != -1) {
	    if (getIndex != -1) {
		// the path follows the method name
		requestURL = queryString.substring(getIndex + startPath, startIndex);
	    } else {
		// or directly a URL...
		requestURL = queryString.substring(0, startIndex);
	    }

	    // Search if there is the HTTP term...
	    httpIndex = queryString.indexOf(" HTTP/");

	    if (httpIndex != -1)
		uri = queryString.substring(startIndex, httpIndex);
	    else
		uri = queryString.substring(startIndex);

	    // substring(1) drops the '?' (or the '6' of %26) before splitting on '&'. A parameter
	    // without '=' gets an empty value, e.g. "?a=1&b" gives a="1", b="".
	    StringTokenizer st = new StringTokenizer(uri.substring(1), "&");

	    headers = new Headers();

	    String line = null;

	    while (st.hasMoreElements()) {

		line = st.nextToken();

		int eq = line.indexOf("=");
		if (eq != -1) {

		    // code=lalala...
		    headers.add(line.substring(0, eq), line.substring(eq + "=".length()));
		} else {
		    // code=
		    headers.add(line, "");
		}
	    }
	} else {
	    // Without a query, requestURL is the text between the method and " HTTP/", or the whole
	    // string when either is missing. headers stays null.
	    httpIndex = queryString.indexOf(" HTTP/");
	    if (getIndex != -1 && httpIndex != -1) {
		requestURL = queryString.substring(getIndex + startPath, httpIndex);
	    } else
		requestURL = queryString;
	}
	// The last argument is path plus query. For "GET /x?a=1 HTTP/1.1": requestURL "/x", uri
	// "?a=1", full "/x?a=1".
	return new HttpRequest(requestURL, headers, contentType, requestURL + (uri == null ? "" : uri), is);
    }

    /**
     * Skips lines until one holds content-type, POST or GET, and returns null if the stream ends
     * first. The socket's input stream is also handed to the request.
     */
    public HttpRequest readRequest(Socket sc) throws IOException {
	BufferedReader buf = null;
	HttpRequest ret = null;

	String line = null;

	// Create the buffered reader
	buf = new BufferedReader(new InputStreamReader(sc.getInputStream()), 1024);

	// The real job is here
	do {
	    line = buf.readLine();
	} while (line != null && line.indexOf("content-type") == -1 && line.indexOf("POST ") == -1
		&& line.indexOf("GET ") == -1);

	if (line != null) {
	    if (Logger.currentLogger().isEnabled())
		Logger.currentLogger().logMessage(line, 1);

	    if (logger != null && logger.isEnabled())
		synchronized (logger) {
		    logger.logMessage(line, 2);
		}

	    String contentType = null;

	    // A content-type line comes before the request line, so the method line is read after it
	    // and then decoded.
	    if (line.indexOf("content-type") != -1) {
		contentType = parseContentType(line);
		String newLine = null;
		do {
		    newLine = buf.readLine();
		} while (newLine != null && newLine.indexOf("POST ") == -1 && newLine.indexOf("GET ") == -1);
		line = urlDecode(newLine.getBytes(), null);
	    } else if (line.indexOf("POST ") == -1 && line.indexOf("GET ") != -1) {
		line = urlDecode(line.getBytes(), null);
	    } else
		contentType = null;

	    ret = parseRequestWithStream(line, contentType, sc.getInputStream());
	}
	return ret;
    }
}

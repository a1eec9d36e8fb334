/*
 * Writes an HTTP reply straight onto the socket stream. The content type is stored first; then
 * exactly one of a() or b() emits the status line and headers and hands back a body sink, either a
 * stream wrapper or a PrintWriter. Header pairs passed to a(name, value) are dropped.
 */
package com.briravio.container;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.List;

public class HttpResponse implements web.server.http.Response {

	/**
	 * Lines end with a bare newline, and every reply carries status 200.
	 */
	private static final byte[] STATUS_LINE = "HTTP/1.1 200 OK\n".getBytes();

	private static final byte[] NEWLINE = "\n".getBytes();

	/**
	 * Pre-encoded forms of the common content types avoid building and encoding a string for each
	 * reply.
	 */
	private static final byte[] PNG_HEADER = "Content-Type: image/png\n".getBytes();
	private static final byte[] SVG_HEADER = "Content-Type: image/svg+xml\n".getBytes();
	private static final byte[] HTML_HEADER = "Content-Type: text/html\n".getBytes();
	private static final byte[] HTML_UTF8_HEADER = "Content-Type: text/html; charset=utf-8\n".getBytes();

	/**
	 * Must be set through a(type) before the body is opened, because each opener reads it only
	 * once.
	 */
	private String contentType;

	// additional headers are ignored
	@Override
	public void a(String name, String value) {

	}

	@Override
	public void a(String type) {
		this.contentType = type;
	}

	private List headers = null;

	/**
	 * Set by the first opener; a second call to a() or b() throws IOException.
	 */
	protected boolean opened = false;

	protected OutputStream stream;

	public HttpResponse(OutputStream ostream) {
		this.stream = ostream;
	}

	@Override
	public b.a.h a() throws IOException {
		if (opened) {
			throw new IOException("The output has already been opened");
		}
		opened = true;

		stream.write(STATUS_LINE);

		// Treat common header in an optimal way
		if (contentType != null) {
			if ("image/png".equals(contentType)) {
				stream.write(PNG_HEADER);

			} else if ("image/svg+xml".equals(contentType)) {
				stream.write(SVG_HEADER);

			} else if ("text/html".equals(contentType)) {
				stream.write(HTML_HEADER);

			} else if ("text/html; charset=utf-8".equals(contentType)) {
				stream.write(HTML_UTF8_HEADER);

			} else {
				stream.write(("Content-Type: " + contentType + "\n").getBytes());
			}
		}

		if (headers != null) {
			for (int n = 0; n < headers.size(); n++) {
				stream.write((String.valueOf(headers.get(n)) + "\n").getBytes());
			}
		}

		// The empty line ends the header block, and body bytes written through the returned
		// wrapper follow it.
		stream.write(NEWLINE);

		return new DelegatingOutputStream(stream);
	}

	@Override
	public PrintWriter b() throws IOException {
		if (opened) {
			throw new IOException("The output has already been opened");
		}
		opened = true;

		stream.write(STATUS_LINE);

		// Treat common header in an optimal way
		if (contentType != null) {
			if ("image/png".equals(contentType)) {
				stream.write(PNG_HEADER);

			} else if ("image/svg+xml".equals(contentType)) {
				stream.write(SVG_HEADER);

			} else if ("text/html".equals(contentType)) {
				stream.write(HTML_HEADER);

			} else if ("text/html; charset=utf-8".equals(contentType)) {
				stream.write(HTML_UTF8_HEADER);

			} else {
				stream.write(("Content-Type: " + contentType + "\n").getBytes());
			}
		}

		if (headers != null) {
			for (int n = 0; n < headers.size(); n++) {
				stream.write((String.valueOf(headers.get(n)) + "\n").getBytes());
			}
		}

		PrintWriter writer;
		// The case check is literal: "UTF-8" or "utf-8" selects a UTF-8 writer, so "text/html;
		// charset=utf-8" gets one, while "Utf-8" falls back to the default charset.
		if (contentType != null && (contentType.indexOf("UTF-8") != -1 || contentType.indexOf("utf-8") != -1)) {
			writer = new PrintWriter(new OutputStreamWriter(stream, "UTF8"));
		} else {
			writer = new PrintWriter(new OutputStreamWriter(stream));
		}

		// The header terminator goes through the buffered writer, so it reaches the stream only
		// when the caller flushes or closes the writer.
		writer.println();
		return writer;
	}

	public OutputStream getOutputStream() {
		return stream;
	}

}

package com.briravio.android.webpage;

import com.briravio.container.DelegatingOutputStream;
import com.briravio.container.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Wrap the server output stream in a byte stream
 */
class BufferedResponse
extends HttpResponse {
    public BufferedResponse (ByteArrayOutputStream outbuffer) {
        super (outbuffer);
    }

    @Override
    public b.a.h a() throws IOException {
        b.a.h strm = null;
        // Only the first call to a() or b() wraps the buffer directly and sets opened.
        // Later calls fall back to HttpResponse.
        if (!opened) {
            opened = true;
            strm = new DelegatingOutputStream (stream);
        } else {
            strm = super.a();
        }
        return strm;
    }

    @Override
    public PrintWriter b()
    throws IOException {
        PrintWriter writer = null;
        if (!opened) {
            opened = true;
            // Text is encoded as UTF-8 and reaches the buffer only when the writer is flushed or
            // closed.
            writer = new PrintWriter (new OutputStreamWriter (stream, "UTF8"));
        } else {
            writer = super.b();
        }
        return writer;
    }
}

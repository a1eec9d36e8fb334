/*
 * Pairs an open input stream with the byte length of its source file.
 */
package com.briravio.net.download;

import java.io.InputStream;

public class SizedStream {

    InputStream stream;
    long length;

    public SizedStream(InputStream stream, long length) {

        this.stream = stream;
        this.length = length;

    }

}

/*
 * Runnable that does a single read of the stream into the given buffer. It leaves the byte count
 * in bytesRead, or the IOException in error, for the caller to check after run.
 */
package com.briravio.net.download;

import java.io.IOException;
import java.io.InputStream;

class StreamReader implements Runnable {

    final ContentUpdater owner;

    public StreamReader(ContentUpdater o, InputStream inputStream, byte[] buffer) {
        owner=o;
        stream=inputStream;
        this.buffer=buffer;
        // Both start at their "nothing yet" values; a completed read at end of stream also leaves
        // -1.
        bytesRead=-1;
        error=null;
    }

    InputStream stream;
    byte[] buffer;
    int bytesRead;
    IOException error;

    @Override
    public void run() {
        try {
            this.bytesRead=stream.read(buffer);
        }catch(IOException e) {
            error=e;
        }        
    }
}

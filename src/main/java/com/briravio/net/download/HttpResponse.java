/*
 * Holds an HttpURLConnection together with its input stream so that both can be passed on as one
 * value. The fields are package-visible and are set in the constructor.
 */
package com.briravio.net.download;

import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpResponse {

    public HttpResponse(HttpURLConnection connection, InputStream stream) {
        this.connection=connection;
        this.stream=stream;
    }

    public InputStream getStream() {
        return stream;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }
    
    HttpURLConnection connection;
    InputStream stream;

}

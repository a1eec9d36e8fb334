/*
 * Checked network error with a cancelled flag, false at construction, plus a code and url.
 */
package com.briravio.net.download;

public class NetworkException extends Exception {
    
    protected NetworkException(){
        cancelled=false;
    }
    
    boolean cancelled;
    int code;
    String url;
    
}

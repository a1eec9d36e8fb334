/*
 * Checked download error carrying a message and the ContentUpdater that raised it.
 */
package com.briravio.net.download;

public class DownloadException extends Exception{
    
    public DownloadException(ContentUpdater originator, String msg) {
        super(msg);
        owner=originator;
    }

    final ContentUpdater owner;

    
}

/*
 * Runnable that opens a URL through the owner's openConnection2 and leaves the response in result
 * for reading after run.
 */
package com.briravio.net.download;

class ConnectionTask implements Runnable {

    final ContentUpdater owner;

    public ConnectionTask(ContentUpdater o,String urlString) {
        owner=o;
        url=urlString;
    }

    String url;
    HttpResponse result;

    @Override
    public void run() {
        result=owner.openConnection2(url);        
    }
}

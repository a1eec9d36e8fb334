package com.briravio.portal.history;

/**
 * Called after each url is pushed. Urls the history refuses trigger no call.
 */
public interface UrlHistoryListener {
    
    /**
     * Notifie cette instance qu'une nouvelle url vient d'être empilée.
     * @param pushedUrl l'url qui vient d'être empilée.
     */
    public void onUrlPushed(String pushedUrl);

}

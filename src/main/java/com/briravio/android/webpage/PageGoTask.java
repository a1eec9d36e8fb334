/*
 * Defers a page change: when run, for instance from the UI handler where TimestampedPageResolver
 * posts it, it sends the stored URL to the page changer.
 */
package com.briravio.android.webpage;

import com.briravio.android.JSPageChanger;

/**
 * Change to a page when run
 */
class PageGoTask
implements Runnable {
    final TimestampedPageResolver owner;
    private final JSPageChanger changer;
    private final String url;

    PageGoTask (final TimestampedPageResolver owner, JSPageChanger changer, String url) {
        this.owner = owner;
        this.changer = changer;
        this.url = url;
    }

    @Override
    public void run () {
            changer.go (url);
    }
}

/*
 * Opens a URL through the Messenger stored in the given PortalContext after a 100 ms pause; an
 * interrupt during the pause is ignored and the navigation still happens.
 */
package com.briravio.application;

import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.launch.Messenger;

class UrlOpenerTask implements Runnable {
	final IfoiRedirectPage page;
	private final PortalContext client;
	private final String url;
	
	UrlOpenerTask(final IfoiRedirectPage page,
			final PortalContext client,
			final String url) {
		this.page = page;
		this.client = client;
		this.url = url;
	}
	
	@Override
	public void run() {

        try {
            Thread.sleep(100L);
        } catch (final InterruptedException e) {
            // Ignored
        }

		final Messenger messenger = (Messenger)
				client.getAttribute(PortalKeys.MESSENGER);
		
		messenger.navigate(url);
	}
}

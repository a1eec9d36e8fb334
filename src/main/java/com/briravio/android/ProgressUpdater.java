/*
 * Advances the progress bar by one for every message it receives.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;

class ProgressUpdater extends Handler {

	final APlayer owner;

	ProgressUpdater(APlayer owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message mesg) {

		owner.progressBar.incrementProgressBy(1);
		final boolean initend = mesg.getData().getBoolean("initend");

		// The first initend=true message shows the initial page and requests the welcome URL. The
		// static flag then makes later messages only advance the bar.
		if( APlayer.initialized == false && initend) {
	        owner.showInitialPage();
			owner.getParameter( owner.getWelcomeRequest(), null, false);
			
			APlayer.initialized = true;
		}
	}
}

/*
 * Context initializer that, after the base initialization, stores the URL history read from the
 * event's store in the static APlayer.pageHistory.
 */
package com.briravio.android;

import com.briravio.application.ContextPathInitializer;
import com.briravio.portal.history.UrlHistoryHelper;

import host.context.ContextEvent;

class PlayerInit extends ContextPathInitializer {
	final APlayer owner;

	PlayerInit(APlayer owner) {
		this.owner = owner;
	}

	@Override
	public void initialize(ContextEvent pageresolver) {
		super.initialize(pageresolver);
		APlayer.pageHistory = UrlHistoryHelper.getUrlHistory(pageresolver.getStore());
	}
}

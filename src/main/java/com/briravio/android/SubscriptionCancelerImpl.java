/*
 * Removes a listener by delegating to its owner's removeLocationListener; once removed, the
 * listener gets no more updates from HeadingThread.
 */
package com.briravio.android;

class SubscriptionCancelerImpl implements SubscriptionCanceler {


	final LocationServiceImpl owner;


	SubscriptionCancelerImpl(LocationServiceImpl owner) {
		this.owner = owner;
	}


	@Override
	public void cancel(LocationListener locationListener) {
		owner.removeLocationListener(locationListener);
	}

}

/*
 * Lets a LocationListener remove itself from the service that feeds it.
 */
package com.briravio.android;

public interface SubscriptionCanceler {

	public void cancel(LocationListener locationListener);
	
}

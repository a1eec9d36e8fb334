/*
 * Receives position, heading, speed and quality updates, plus a canceler it can use to
 * unsubscribe.
 */
package com.briravio.android;

public interface LocationListener  {

	void updateLocation(float x, float y, float z, float direction, float speed, int qos);
	
	public void setSubscriptionCanceler(SubscriptionCanceler fun);
	
}

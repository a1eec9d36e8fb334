/*
 * Receives a property name; ListenerRegistry2 registers these callbacks per property path.
 */
package com.briravio.android;

public interface StringCallback {


	void onResult(String propertyName);


}

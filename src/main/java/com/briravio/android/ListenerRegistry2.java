/*
 * Declares registration of StringCallback listeners by property path, together with registerOnce
 * and a getSource accessor.
 */
package com.briravio.android;

import b.a.d;

public interface ListenerRegistry2 {

	public d getSource();

	public void register(String propertyPath, StringCallback listener);

	public void unregister(String propertyPath, StringCallback listener);

	public void registerOnce(String propertyPath, StringCallback listener);

}

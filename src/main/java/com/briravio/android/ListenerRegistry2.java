package com.briravio.android;

import webpage.session.SessionStore;

public interface ListenerRegistry2 {

	public SessionStore getSource();

	public void register(String propertyPath, StringCallback listener);

	public void unregister(String propertyPath, StringCallback listener);

	public void registerOnce(String propertyPath, StringCallback listener);

}

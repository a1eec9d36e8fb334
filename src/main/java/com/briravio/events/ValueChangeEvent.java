/*
 * Event holding a property name and the new and old values of one change, with EventObject keeping
 * the source; the constructor takes the new value before the old.
 */
package com.briravio.events;

import java.util.EventObject;

public class ValueChangeEvent extends EventObject {

	public ValueChangeEvent(Object source, String propertyName,
			Object newValue, Object oldValue) {
		super(source);
		this.propertyName = propertyName;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}

	private String propertyName;
	private Object oldValue;
	private Object newValue;
	
}

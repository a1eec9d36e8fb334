/*
 * Dispatches value changes from one source to listeners that either hear every change or are bound
 * to a property name. Listeners bound to a name live in a child ValueChangeSupport per name,
 * created on first use. fireValueChanged notifies the general listeners first, then the child for
 * the event's name. The fire helpers drop changes whose old and new values are equal.
 */
package com.briravio.events;

import java.io.Serializable;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

public class ValueChangeSupport implements Serializable {
	public ValueChangeSupport(Object source) {
		if(source == null) {
			throw new NullPointerException();
		}
		this.source = source;
		depth = 2;
	}

	public void fireValueChanged(ValueChangeEvent evt) {
		Object newValue = evt.getNewValue();
		Object oldValue = evt.getOldValue();
		String propertyName = evt.getPropertyName();
		// Equal non-null values fire nothing; if either value is null the event goes out, so even
		// null to null fires.
		if(newValue != null && oldValue != null && newValue.equals(oldValue)) {
			return;
		}
		if(listeners != null) {
			EventListener listenerArray[] = listeners.getListeners();
			for(int i = 0; i < listenerArray.length; i++) {
				((ValueChangeListener)listenerArray[i]).valueChanged(evt);
			}
		}
		// An event with no property name reaches only the general listeners.
		if (childSupports != null && propertyName!=null )
		{
		    ValueChangeSupport cs =
		    	(ValueChangeSupport)childSupports.get(propertyName);
			if (cs!=null) cs.fireValueChanged(evt);
		}
	}
	

	public synchronized void addListener(ValueChangeListener listener) {
		if(listener == null) {
			return;
		}
		// A proxy is unwrapped, and its listener is registered under the proxy's property name
		// rather than as a general listener.
		if(listener instanceof ValueChangeListenerProxy) {
			ValueChangeListenerProxy proxy = (ValueChangeListenerProxy)listener;
			addListener(proxy.getPropertyName(), (ValueChangeListener)proxy.getListener());
		} else {
			if(listeners == null) {
				// Created lazily; as a transient field it is also null after deserialization,
				// which the null checks allow for.
				listeners = new ListenerList(ValueChangeListener.class);
			}
			listeners.add(listener);
		}
	}

	public void fireIntChange(String propertyName, int newValue, int oldValue) {
		// Unequal ints are boxed and passed on, e.g. 3 to 3 fires nothing and 3 to 4 fires one
		// event.
		if(newValue != oldValue) {
			fireChange(propertyName, new Integer(newValue), new Integer(oldValue));
		}
	}

	public synchronized void addListener(
	String propertyName,
	ValueChangeListener listener)
	{
		if(listener != null) 
		{
			// A listener with a null property name is ignored rather than made general.
			if (propertyName==null) return; 
			if (childSupports==null) 
			{
				childSupports=new HashMap();
			}
			ValueChangeSupport cs = (ValueChangeSupport)childSupports.get(propertyName);
			if (cs==null) 
			{
				// The child gets the parent's source, while events the parent forwards to it pass
				// on unchanged.
				cs = new ValueChangeSupport(source);
				childSupports.put(propertyName,cs);
			}
			cs.addListener(listener);
		}
	}

	public void fireChange(String propertyName, Object newValue, Object oldValue) {
		if(newValue == null || oldValue == null || !newValue.equals(oldValue)) {
			fireValueChanged(new ValueChangeEvent(source, propertyName, newValue, oldValue));
		}
	}

	public void fireBooleanChange(String propertyName, boolean newValue, boolean oldValue) {
		if(newValue != oldValue) {
			fireChange(propertyName, Boolean.valueOf(newValue), Boolean.valueOf(oldValue));
		}
	}

	public synchronized void removeListener(ValueChangeListener listener) {
		if(listener == null) {
			return;
		}
		if(listener instanceof ValueChangeListenerProxy) {
			ValueChangeListenerProxy proxy = (ValueChangeListenerProxy)listener;
			removeListener(proxy.getPropertyName(), (ValueChangeListener)proxy.getListener());
		} else if(listeners != null) {
			listeners.remove(listener);
		}
	}

	public synchronized void removeListener(String propertyName,
			ValueChangeListener listener) 
	{
		if(listener == null) return;
		if (propertyName==null) return;
		if (childSupports==null) return;
		ValueChangeSupport cs=(ValueChangeSupport)childSupports.get(propertyName);
		if (cs!=null)
		{
			cs.removeListener(listener);
		}
	}
	
	private transient ListenerList listeners;
	private Object source;
	private int depth;
	
	private Map childSupports;
}

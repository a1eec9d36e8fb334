/*
 * Callback that receives each ValueChangeEvent that ValueChangeSupport fires to it.
 */
package com.briravio.events;

import java.util.EventListener;

public interface ValueChangeListener extends EventListener {
	public void valueChanged(ValueChangeEvent event);
}

/*
 * Pairs a ValueChangeListener with a property name; ValueChangeSupport unwraps it to register the
 * wrapped listener for that name only, and valueChanged forwards to the wrapped listener.
 */
package com.briravio.events;

import java.util.EventListenerProxy;

public class ValueChangeListenerProxy extends EventListenerProxy
        implements ValueChangeListener
{
    public String getPropertyName()
    {
        return this.propertyName;
    }

    @Override
    public void valueChanged( ValueChangeEvent evt )
    {
        ( (ValueChangeListener)getListener() ).valueChanged( evt );
    }

    protected ValueChangeListenerProxy()
    {
        super( null );
    }

    private String propertyName;
}

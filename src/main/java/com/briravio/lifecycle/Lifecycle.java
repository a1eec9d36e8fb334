/*
 * Start and stop control plus ready and running queries for a component.
 */
package com.briravio.lifecycle;

public abstract interface Lifecycle {

    public void start();

    public void stop();

    public boolean isReady();

    public boolean isRunning();
}

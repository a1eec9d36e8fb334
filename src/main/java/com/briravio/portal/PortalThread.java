/*
 * Thread that runs a PortalRunnable under the given name and keeps that runnable as its
 * PortalEvent handle.
 */
package com.briravio.portal;

public class PortalThread extends Thread implements PortalEvent {
	private PortalEvent handle;

	public PortalThread(PortalRunnable target, String name) {
		super (target, name);
		handle = target;
	}
	
	
}

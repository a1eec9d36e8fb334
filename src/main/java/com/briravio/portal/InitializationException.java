package com.briravio.portal;

/**
 * Failure while the portal context initializes. PortalException, thrown by init, is one.
 */
public class InitializationException extends Exception {
	public InitializationException(Throwable cause) {
		super(cause);
	}
}

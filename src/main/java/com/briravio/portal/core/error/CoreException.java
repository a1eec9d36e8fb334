package com.briravio.portal.core.error;

/**
 * Raised by the core factories and loaders when a file cannot be parsed or a factory cannot be
 * built. The original failure is kept as the cause.
 */
public class CoreException extends Exception {
	public CoreException(Throwable cause) {
		super(cause);
	}
}

/*
 * Wraps a reflection failure as its cause and prints both traces: its own first, then the cause's
 * after a Caused by line. It holds the stream's lock so the lines stay together.
 */
package com.briravio.portal.launch;

import java.io.PrintStream;

public class PortalException extends ReflectionException {
	private Throwable cause = null;

	public PortalException(Throwable cause) {
		this.cause = cause;
	}

	@Override
	public Throwable getCause() {
		return cause;
	}

	@Override
	public void printStackTrace() {
		printStackTrace(System.err);
	}

	@Override
	public void printStackTrace(PrintStream s) {
		synchronized (s) {
			s.println(this);
			super.printStackTrace(s);
			if (cause != null) {
				s.println("Caused by");
				cause.printStackTrace(s);
			}
		}
	}
}

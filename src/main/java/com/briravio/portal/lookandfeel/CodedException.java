package com.briravio.portal.lookandfeel;

import java.io.PrintStream;

/**
 * Exception that carries an integer code alongside the message.
 */
public class CodedException extends Exception {
	protected int code;

	private Throwable cause;

	public CodedException(final int aCode) {
		this.code = 0;
		this.cause = null;
		this.code = aCode;
	}

	public CodedException(final int aCode, final String aMessage) {
		super(aMessage);
		this.code = 0;
		this.cause = null;
		this.code = aCode;
	}

	@Override
	public void printStackTrace() {
		printStackTrace(System.err);
	}

	/**
	 * Prints this exception, its stack trace and, if present, the trace of
	 * its cause to the given stream.
	 */
	@Override
	public void printStackTrace(final PrintStream aStream) {
		// Holding the stream's lock keeps this trace and its cause together when other writers
		// lock the same stream.
		synchronized (aStream) {
			aStream.println(this);
			super.printStackTrace(aStream);
			// The cause's trace follows under a "Caused by" line.
			if (this.cause != null) {
				aStream.println("Caused by");
				this.cause.printStackTrace(aStream);
			}
		}
	}

}

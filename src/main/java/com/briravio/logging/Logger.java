/*
 * Prints a message to its stream when its severity reaches the threshold. For a throwable it
 * prints the message with the throwable's class and message, then the stack trace. One static
 * instance is held as the current logger. setCurrent needs a non-null logger, because it calls
 * logStartup on that logger straight away, which logs at severity 1.
 */
package com.briravio.logging;

import java.io.PrintStream;

public class Logger {
	private int threshold;

	private boolean enabled;

	private static Logger instance;

	private PrintStream stream;

	public Logger(boolean isEnabled, int threshold, PrintStream whereTo) {
		super();
		this.enabled = isEnabled;
		this.threshold = threshold;
		this.stream = whereTo;
	}

	public static void setCurrent(Logger current) {
		instance = current;
		instance.logStartup();
	}

	public static Logger currentLogger() {
		return instance;
	}

	public void logException(Exception e) {
		// Ignores the threshold and the stream and prints straight to standard error.
		e.printStackTrace(System.err);
	}

	public synchronized void logMessage(String ind, int severity) {
		write(ind, null, severity);
	}

	protected synchronized void write(String msg, Throwable t, int severity) {
		// A severity equal to the threshold is printed, so threshold 1 shows severity 1 but
		// threshold 1000 drops it.
		if (severity >= threshold) {
			if (t != null) {
				String detail = msg + " - Throwable " + t.getClass().getName()+ " : " + t.getMessage();
				// A null stream throws NullPointerException here once a severity passes the
				// threshold.
				stream.println(detail);
				t.printStackTrace(stream);
			} else {
				stream.println(msg);
			}
			stream.flush();
		}
	}

	public synchronized void logWith(String ind, Throwable error, int severity) {
		write(ind, error, severity);
	}

	/**
	 * write does not check this flag; it is only reported.
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	public void logStartup() {
		logMessage("Starting Logger  ", 1);
	}
};

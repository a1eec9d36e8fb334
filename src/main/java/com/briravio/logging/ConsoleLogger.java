/*
 * Logger subclass that produces no output: the inherited message, exception and startup paths all
 * reach the four-argument write, and that write discards its input.
 */
package com.briravio.logging;

import java.io.PrintStream;

public class ConsoleLogger extends Logger {
	private Logger current = null;

	public ConsoleLogger(boolean level) {
		// true gives threshold 1 and System.out, while false gives threshold 1000 and no stream.
		this(level, (level ? 1 : 1000), (level ? System.out : null));
	}

	private ConsoleLogger(boolean isEnabled, int threshold, PrintStream whereTo) {
		super(isEnabled, threshold, whereTo);
	}

	public static ConsoleLogger getInstance() {
		// Returns null before setCurrent is called, and the cast throws ClassCastException if the
		// current logger is not a ConsoleLogger.
		return (ConsoleLogger) Logger.currentLogger();
	}

	@Override
	public void logException(Exception e) {
		write("", e, 1);
	}

	public synchronized void logMessage(String tag, String ind, int severity) {
		write(tag, ind, null, severity);
	}

	protected synchronized void write(final String tag, String msg, Throwable t,
			int severity) {
		// Output is discarded.
	}

	@Override
	protected synchronized void write(String ind, Throwable t, int severity) {
		write("cam", ind, t, severity);
	}
};

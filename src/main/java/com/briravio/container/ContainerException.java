package com.briravio.container;

import java.io.PrintStream;

/**
 * Exception thrown by the container classes, optionally carrying the
 * originating cause as a nested exception.
 */
public class ContainerException extends Exception {
  
  /** Nested initiating cause of exception. */
  private Throwable cause = null;

  /**
   * Constructor for generic exception.
   */
  public ContainerException() {
  }

  /**
   * Constructor with error message.
   *
   * @param message exception message text
   */
  public ContainerException(String message) {
    super(message);
  }

  /**
   * Constructor with error message and cause.
   *
   * @param message exception message text
   * @param cause initiating exception
   */
  public ContainerException(String message, Throwable cause) {
    super(message);
    // The cause goes into this class's own field, not Throwable's, so the inherited getCause()
    // returns null. The cause appears only through printStackTrace below.
    this.cause = cause;
  }

  /**
   * Constructor passing on cause only.
   *
   * @param cause initiating exception
   */
  public ContainerException(Throwable cause) {
    // The message stays null here, so the printed first line is just the class name.
    this.cause = cause;
  }

  /**
   * Print exception and traceback to standard error output stream.
   */
  @Override
  public void printStackTrace() {
    printStackTrace(System.err);
  }

  /**
   * Print exception and traceback to specified print stream.
   *
   * @param to stream to print the exception information to
   */
  @Override
  public void printStackTrace(PrintStream to) {
    // Locking the stream keeps this trace and the cause's trace together when other threads print
    // to the same stream under its lock.
    synchronized (to) {
      to.println(this);
      super.printStackTrace(to);
      if (cause != null) {
        to.println("Caused by");
        cause.printStackTrace(to);
      }
    }
  }
}

/*
 * Keeps one process-wide handler in a static field, which install replaces before attaching the
 * given executor. Subclasses implement attach and load, the enabled flag is fixed at construction,
 * and both filename filters are shared with subclasses.
 */
package com.briravio.container.resource;

import com.briravio.container.TaskExecutor2;

import java.io.FilenameFilter;

public abstract class DocumentHandler {

  private static DocumentHandler current;

  public static DocumentHandler getCurrent() { return current; }

  public final boolean isEnabled() { return enabled; }

  /**
   * Passing null clears the current handler without attaching anything.
   */
  public static void install(DocumentHandler handler, TaskExecutor2 executor) {
    current= handler;
    if (null != current) current.attach(executor);
  }

  public abstract void attach(final TaskExecutor2 executor);

  protected static final FilenameFilter htmlFilter= new HtmlFilter();

  protected static final FilenameFilter svgFilter=new SvgFilter();

  public abstract void load(final String filepath);

  private boolean enabled;

  protected DocumentHandler(boolean enabled) { this.enabled= enabled; }
}

/*
 * Handler constructed disabled whose attach and load do nothing, so installing it has no effect
 * beyond becoming current.
 */
package com.briravio.container.resource;

import com.briravio.container.TaskExecutor2;

public final class NoOpDocumentHandler extends DocumentHandler {

  public NoOpDocumentHandler() { super(false); }

  @Override
  public void attach(TaskExecutor2 executor) { }

  @Override
  public void load(String filepath) { }
}

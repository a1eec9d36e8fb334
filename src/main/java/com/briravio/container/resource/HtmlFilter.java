/*
 * Accepts names ending in .htm or .html; the match is case-sensitive, so .HTML fails.
 */
package com.briravio.container.resource;

import java.io.File;
import java.io.FilenameFilter;

class HtmlFilter implements FilenameFilter {
  @Override
  public boolean accept(File dir, String name) {
    return name.endsWith(".htm") || name.endsWith(".html");
  }
}

/*
 * Accepts names ending in lowercase .svg only, since endsWith is case-sensitive.
 */
package com.briravio.container.resource;

import java.io.File;
import java.io.FilenameFilter;

class SvgFilter implements FilenameFilter {
  @Override
  public boolean accept(File dir, String name) { return name.endsWith(".svg"); }
}

/*
 * Interface exposing a title, a description, an entry count, and string lookups by index or by
 * name.
 */
package com.briravio.container;

public interface Resolver {
  public String getDescription();

  public String getTitle();

  public int count();

  public String resolveIndex(int index);

  public String lookupValue(String name);
}

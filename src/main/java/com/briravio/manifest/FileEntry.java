/*
 * Holds the path, size and modification value of one manifest line in final fields, with equality
 * over all three so the differ can spot updated files.
 */
package com.briravio.manifest;

/**
 * An entry in a manifest.
 */

public class FileEntry
{
  /** File name with path. */
  public final String path;

  /** File size. */
  public final long size;

  /** Last modification date. */
  public final long lastModified;

  public FileEntry (String file, long size, long lastModified)
  {
      this.path = file;
      this.size = size;
      this.lastModified = lastModified;
  }

  @Override
  public boolean equals (Object object)
  {
  	if (this == object)
    	return true;

    boolean r;
    if (object == null)
      r = false;
    else if (getClass() != object.getClass())
      r = false;
    else {
      FileEntry other = (FileEntry) object;
      // Two null paths count as equal; otherwise paths must match exactly, and then size and
      // lastModified must both match, so the same path with a changed size is unequal.
      if (path == null) {
        if (other.path != null)
          return false;
      } // if
      else if (!path.equals (other.path))
        return false;
      if (size != other.size)
        r = false;
      else if (lastModified != other.lastModified)
        r = false;
      else
        r = true;
    } // else
    return r;
  } // method
} // class

/*
 * Orders FileEntry objects by path in descending order for sorting ManifestDiffer's result lists.
 */
package com.briravio.manifest;

import java.util.Comparator;

class EntryComparator implements Comparator
{
  @Override
  public int compare (Object obj1, Object obj2)
  {
	FileEntry e1 = (FileEntry) obj1;
	FileEntry e2 = (FileEntry) obj2;

	// Descending order of path.
    return e2.path.compareTo (e1.path);
  } // method
} // class

/*
 * Parses manifests of comma-separated path, size and modification lines into maps keyed by path,
 * then compares a newer map against an older one. diffStreams reads both streams with the root
 * prefix removed and hands the maps to diffMaps, which fills caller-supplied lists with new,
 * removed and updated entries and sorts each by descending path. Paths containing /CMS are skipped
 * while scanning the newer map.
 */
package com.briravio.manifest;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Read two manifest streams and build a list of differences.
 */

public class ManifestDiffer
{
  private EntryComparator comparator = new EntryComparator();

  /**
   * Blank lines and lines starting with # are skipped; a missing field throws
   * NoSuchElementException, a non-numeric one NumberFormatException, and a repeated path keeps the
   * last line's entry.
   */
  public Map readManifest (InputStream stream, boolean removeRoot) throws IOException
  {
    Map entries = new HashMap();
    BufferedReader br = null;
    try {
      br = new BufferedReader (new InputStreamReader (stream));
      String line = null;
      while ((line = br.readLine()) != null) {
        if (line.length() == 0 || line.startsWith ("#"))
          continue;
        // With removeRoot, the line abcde/x.txt,10,5 becomes an entry keyed and named /x.txt, with
        // size 10 and lastModified 5.
        StringTokenizer st = new StringTokenizer (line, ",");
        String filename = null;
        // Optionally drop the five-character root prefix of the file name.
        if (removeRoot)
          filename = st.nextToken().substring (5);
        else
          filename = st.nextToken();

        entries.put (filename, new FileEntry (filename, Long.parseLong (st
            .nextToken()), Long.parseLong (st.nextToken())));
      } // while
    } // try
    catch (FileNotFoundException e) {
      // A missing manifest is treated as empty.
    } // catch
    finally {
      if (br != null)
        br.close();
    } // finally
    return entries;
  } // method

  //Returns true if success of the diff operation.
  public boolean diffStreams (InputStream newer, InputStream older, ArrayList newF, ArrayList rmvdF, ArrayList updF)
        throws IOException
  {
    return diffMaps (readManifest (newer, true),
    		(older != null ? readManifest (older, true) : null),
    		newF, rmvdF, updF);
  } // method

  @SuppressWarnings ("unchecked")
  public boolean diffMaps (Map newer, Map older, ArrayList newF, ArrayList rmvdF, ArrayList updF)
  {
    Iterator entries = newer.values().iterator();

    if (older == null) {
      while (entries.hasNext()) {
    	  final FileEntry entry = (FileEntry) entries.next();
    	  if (entry.path.indexOf ("/CMS") == -1)
    		  newF.add (entry);
      } // while
    } // if
    else {
      while (entries.hasNext()) {
      	final FileEntry entry = (FileEntry) entries.next();
      	// Entries under /CMS are skipped.
      	if (entry.path.indexOf ("/CMS")  != -1)
      		continue;
      	FileEntry newOne = (FileEntry) older.get (entry.path);
      	// A path missing from the older map is new; a present one whose size or modification value
      	// differs is updated, and identical entries are left out.
      	if (newOne == null)
      		newF.add (entry);
      	else if (newOne.equals (entry) == false)
      		updF.add (entry);
      } // while

      Set entries2 = older.keySet();
      Iterator keys = entries2.iterator();
      while (keys.hasNext()) {
        String key = (String) keys.next();
        FileEntry entry = (FileEntry) newer.get (key);
        if (entry == null)
          rmvdF.add (older.get (key));
      }
    } // else
    // Sorting casts every element, so the lists must hold only FileEntry objects, including any
    // the caller placed in them beforehand.
    Collections.sort (newF, comparator);
    Collections.sort (rmvdF, comparator);
    Collections.sort (updF, comparator);
    return true;
  } // method
} // class

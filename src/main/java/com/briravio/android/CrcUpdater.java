/*
 * Prunes a manifest file in the background. run reads <crcBaseName>.CRC from the data directory,
 * collects each entry whose file is gone or has a different size, removes those entries and
 * rewrites the manifest. A paused flag, changed through pause and resume from another thread,
 * throttles the scan. finished tells callers that run has returned, and it is also set after a
 * read failure.
 */
package com.briravio.android;

import com.briravio.manifest.FileEntry;
import com.briravio.manifest.ManifestDiffer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class CrcUpdater implements Runnable {
	private String crcBaseName;
	private boolean finished = false;
	private boolean paused = true;
	protected String dataDir;
	protected String tempPrefix;
	public CrcUpdater (String systemTempDir, String dataDir, String crcBaseName) {
		this.tempPrefix = systemTempDir;
		this.dataDir = dataDir;
		this.crcBaseName = crcBaseName;
	}
	public void pause () {
		paused = false;
	}
	protected void writeCrcFile (final File file, final Map manifest) {
		try {
			// The new manifest goes to a temp file beside the data directory and replaces the old
			// one only afterwards, so an IO error while writing leaves the old manifest in place;
			// such errors are dropped.
			final File tmpFile = File.createTempFile(tempPrefix, "CRC", new File(dataDir).getParentFile());
			final BufferedWriter out = new BufferedWriter(new FileWriter(tmpFile, true));
			final Iterator iter = manifest.values().iterator();
			final String ls = System.getProperty("line.separator");
			while (iter.hasNext()) {
				final FileEntry e = (FileEntry)iter.next();
				// Each line has the form data/<path>,<size>,<lastModified>.
				out.write("data/"+e.path+","+e.size+","+e.lastModified+ls);
			}
			out.close();
			file.delete();
			tmpFile.renameTo(file);
		} catch (IOException e) {
		}
	}
	protected void addIfStale(final ArrayList staleEntries, final FileEntry fe) {
		final FileEntry e = (FileEntry)fe;
		File f = new File(dataDir, e.path);
		// Only existence and length are compared, so a file with the same size but changed
		// contents is kept.
		if (!f.exists() || f.length() != e.size) staleEntries.add(e);
	}
	protected void removeEntries (Map manifest, ArrayList staleEntries) {
		for (int i = 0; i < staleEntries.size(); i++)
			manifest.remove(((FileEntry)staleEntries.get(i)).path);
	}
	public void resume () {
		paused = true;
	}
	public boolean isFinished () {
		return finished;
	}
	@Override
	public void run () {
		// Waits in one-second steps while the flag is true; the flag starts true and only pause()
		// sets it false.
		while (paused) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {}
		}
		File file = new File(dataDir, crcBaseName+".CRC");
		ManifestDiffer md = new ManifestDiffer();
		try {
			Map manifest = md.readManifest(new FileInputStream(file), true);
			Iterator iterator = manifest.values().iterator();
			ArrayList staleEntries = new ArrayList();
			while (iterator.hasNext()) {
				try {
					// Entries advance only while the flag is false; otherwise the loop sleeps a
					// second and retries the same entry.
					Thread.sleep(paused ? 1000 : 10);
				} catch (InterruptedException ie) {}
				if (!paused)
					addIfStale(staleEntries, (FileEntry)iterator.next());
			}
			if (staleEntries.size() != 0) {
				removeEntries(manifest, staleEntries);
				writeCrcFile(file, manifest);
			}
		} catch (FileNotFoundException e) {} catch (IOException e) {}
		finished = true;
	}
}

/*
 * Sends one file's bytes to a response, with an inline Content-Disposition that names the file
 * path. forFile wraps the file in a FileSource, whose acquire makes a fresh FileResource and whose
 * release calls b(), which drops the file and stream references.
 */
package com.briravio.container;

import com.briravio.logging.Logger;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileResource extends b.a.a.a_2 {

	/**
	 * Kept apart from file so that the log messages still work after file is cleared.
	 */
	private String path;
	private InputStream stream;
	private File file;

	public FileResource(File file) {
		this.file = file;
		this.path = file.getPath();
	}

	public static ServletHolder forFile(File file) {
		return new FileSource(file);
	}

	@Override
	public void b() {
		file = null;
		stream = null;
	}

	@Override
	protected void b(b.a.a.b_2 request, b.a.a.c_2 response) throws IOException {
		if (Logger.currentLogger().isEnabled()) {
			Logger.currentLogger().logMessage("downloading file " + path, 1);
		}

		// Open the stream if needed
		if (stream == null) {
			stream = new FileInputStream(file);
		}

		try {
			// Setting response information
			response.a("Content-Disposition", "inline; filename=" + path);
			OutputStream os = response.a();

			// Send the content file
			byte[] buffer = new byte[256];
			int n = 0;
			// Copies in 256-byte chunks; a 600-byte file takes reads of 256, 256 and 88 bytes
			// before read returns -1.
			while ((n = stream.read(buffer)) != -1) {
				os.write(buffer, 0, n);
			}
			file = null;
			os.close();
		} finally {
			// The input is closed even when a read or write fails.
			stream.close();
			stream = null;
		}

		if (Logger.currentLogger().isEnabled()) {
			Logger.currentLogger().logMessage("download of file " + path + " completed", 1);
		}
	}

	@Override
	public String b_() {
		return "download";
	}
}

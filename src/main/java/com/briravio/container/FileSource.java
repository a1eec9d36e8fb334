/*
 * Holder that creates a new FileResource for the same file on each acquire and calls b() on the
 * instance at release.
 */
package com.briravio.container;

import java.io.File;

final class FileSource extends ServletHolder {

	private final File file;

	FileSource(File file) {
		this.file = file;
	}

	@Override
	public b.a.a.a_2 acquire() {
		return new FileResource(file);
	}

	@Override
	public void release(b.a.a.a_2 resource) {
		resource.b();
	}
}

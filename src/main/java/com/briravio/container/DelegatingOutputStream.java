/*
 * Passes each single-byte write, ranged array write and close call straight to the wrapped
 * OutputStream held in out, which the constructor sets.
 */
package com.briravio.container;

import java.io.IOException;
import java.io.OutputStream;

public class DelegatingOutputStream extends b.a.h {
	public DelegatingOutputStream(OutputStream o) {
		out = o;
	}

	@Override
	public void close() throws IOException {
		out.close();
	}

	@Override
	public void write(int b) throws IOException {
		out.write(b);
	}

	@Override
	public void write(byte[] b, int offset, int len) throws IOException {
		out.write(b, offset, len);
	}

	OutputStream out;
}

/*
 * Lifecycle of a listening server: bind a port, run serve, and call start.
 */
package com.briravio.container;

import java.io.IOException;

public interface Server {

	void bind() throws ContainerException;

	void serve() throws IOException;

	void start();
}

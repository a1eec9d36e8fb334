/*
 * Server options plus the TCP port to listen on; 0 lets the system choose a port.
 */
package com.briravio.container;

public class PortServerOptions extends ServerOptions {

	public int port;
}

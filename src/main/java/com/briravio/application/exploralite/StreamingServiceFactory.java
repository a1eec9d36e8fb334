/*
 * Ping thread for the map port that also builds the server. createServer creates a DirectServer
 * from the options and listeners and stores it in the static APlayerImpl.svgLoader before
 * returning it. The options must be PortServerOptions, or the cast throws ClassCastException.
 */
package com.briravio.application.exploralite;

import com.briravio.android.ServerPingThread;
import com.briravio.android.webpage.DirectServer;
import com.briravio.container.ContainerException;
import com.briravio.container.PortServerOptions;
import com.briravio.container.Server;
import com.briravio.container.ServerOptions;

class StreamingServiceFactory extends ServerPingThread {
  
  final APlayerImpl player;

  StreamingServiceFactory(APlayerImpl player, int mapPort) {
    super(mapPort);
    this.player = player;
  }

  @Override
  protected Server createServer(ServerOptions options, b.a.f[] listeners)
      throws ContainerException {
    DirectServer server = new DirectServer((PortServerOptions) options, listeners);
    APlayerImpl.svgLoader = server;
    return server;
  }

}

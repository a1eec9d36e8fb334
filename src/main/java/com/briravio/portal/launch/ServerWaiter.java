/*
 * Runs on its own thread and waits on TCP port 4148 for a line from the HTTP server. Once a line
 * is read, it stops listening. If that line is Server Initialized and the owning LauncherListener
 * relays, it sends the same text through a new LauncherClient each second until a send succeeds.
 */
package com.briravio.portal.launch;

import com.briravio.logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

 class ServerWaiter implements Runnable {
	final LauncherListener owner;
	
	ServerWaiter(final LauncherListener owner) {
		this.owner = owner;
	}
	
	/**
	 * attend un message du serveur http sur le port 4148 puis, si le relais est actif,
	 * renvoie "Server Initialized" au lanceur jusqu'a ce que l'envoi reussisse
	 */
	@Override
	public void run() {

		ServerSocket serverSocket = null;
		
		try {
			// If the port cannot be opened, the thread ends at once and nothing is relayed.
			serverSocket = new ServerSocket(4148);
		} catch (IOException e) {
			if(Logger.currentLogger().isEnabled())
				Logger.currentLogger().logMessage("Could not listen on port: "+ 4148,1) ;
			return;
		}

		while (true) {
			Socket clientSocket = null;
			try {
				clientSocket = serverSocket.accept();
			} catch (IOException e) {
				if(Logger.currentLogger().isEnabled())
					Logger.currentLogger().logMessage("Accept failed on port: " + 4148,5) ;
				break;
			}
			try {
				final BufferedReader in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
				String inputLine="";
				inputLine = in.readLine();
				// A connection that closes before sending a line is dropped, and the loop accepts
				// the next one.
				if(inputLine == null){
					clientSocket.close();
					continue;
				}
				if(inputLine.equals("Server Initialized")){
					if(Logger.currentLogger().isEnabled())
						Logger.currentLogger().logMessage("Received the good message from the Httpserver ",2) ;
				
					clientSocket.close();
					// The listening socket closes before relaying, so no later message is
					// accepted.
					serverSocket.close();
					
			    	if(owner.shouldRelay()){
			    		boolean sended = false;
			    		// Each attempt, including the successful one, is followed by a one-second
			    		// sleep, and retries have no limit.
			    		while(!sended){
			    			final com.briravio.container.LauncherClient launcherClient = new com.briravio.container.LauncherClient();
			    			sended = launcherClient.send("Server Initialized");
			    			launcherClient.close();
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
			    		}	
			    	}
				}
				clientSocket.close();
				break;
			} catch (IOException e) {
				if(Logger.currentLogger().isEnabled())
					Logger.currentLogger().logWith("Exception while receiving message : ",e,5) ;
			}
		}

	}
}

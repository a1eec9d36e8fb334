/*
 * Reacts to context initialization: when the portal context is loaded, it starts a ServerWaiter
 * thread that waits for the HTTP server's ready message. It then runs the configured launcher
 * program with the application name, the quoted dataHome and extra arguments. Subclasses change
 * relaying and arguments through shouldRelay and getExtraArgs.
 */
package com.briravio.portal.launch;

import com.briravio.logging.Logger;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;

import host.context.ContextEvent;
import host.context.ContextListener;

import java.io.IOException;

public class LauncherListener implements ContextListener {
	
	protected Process execute(final String exe[], final int delayInMillis) {
		Process p = null;
		final Runtime runtime = Runtime.getRuntime();
		try {
			if (exe != null && exe.length != 0) p = runtime.exec(exe);
			// A negative delay returns at once; launch passes -1, so the calling thread does not
			// sleep. Otherwise the thread sleeps for the delay. The returned process is null if no
			// command was given or exec failed.
			if (delayInMillis < 0) return p;
			Thread.sleep(delayInMillis);
		} catch (IOException e) {
			System.err.println("cannot run exe : " + exe);
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return p;
	}
	
	@Override
	public void initialize(final ContextEvent e) {
		final long begin = System.currentTimeMillis();
		final PortalContext context = (PortalContext) e.getStore().get(PortalKeys.PORTAL_CONTEXT);
		if (context.isLoaded()) {
			try {
				new Thread(new ServerWaiter(this), "RelayForHttpServerOK").start();
			} catch (Exception e1) {
				if(Logger.currentLogger().isEnabled())
					Logger.currentLogger().logMessage("cannot start RelayForHttpServerOK Thread : "+e1.getMessage(),1) ;
			}
			launch(context);
		}
		if(Logger.currentLogger().isEnabled())
			Logger.currentLogger().logMessage("BriravioLauncherListener init in : " + (System.currentTimeMillis() - begin) + " ms",1) ;
	}

	protected void launch(final PortalContext context) {
		final String launcher = context.getSetting("launcher");
		if (launcher != null && launcher.length() != 0) {
			execute(new String[] { launcher,
					context.getSetting("applicationName"),
					"\"" + context.getSetting("dataHome")+ "\"", getExtraArgs() }, -1);
		}
	}

	protected boolean shouldRelay() {
		return true;
	}

	protected String getExtraArgs() {
		return "";
	}
}

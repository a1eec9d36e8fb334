package com.briravio.portal.registration;

import static org.junit.Assert.assertEquals;

import com.briravio.logging.Logger;
import com.briravio.portal.launch.Messenger;
import com.briravio.portal.store.StringStore;
import com.briravio.portal.store.TrackerEntry;
import com.briravio.portal.store.TrackerRegistry;
import com.briravio.portal.task.TaskQueue;
import com.briravio.portal.transport.PostRequest;

import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import registrationserver.RegistrationServer;

/**
 * Registration of the logged-in user on the registration server (the stand-in on 127.0.0.1).
 */
public class RegistrationCheckTaskTest {

	private RegistrationServer server;

	@Before
	public void setUp() {
		Logger.setCurrent(new Logger(false, 5, System.err));
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	private static TaskQueue check(int port) {
		TaskQueue queue = new TaskQueue(5000);
		StringStore settings = new StringStore();
		settings.putValue("lang", "fr");
		TrackerRegistry preferences = new TrackerRegistry();
		preferences.addTracker("route", "3-chateau", false);
		new RegistrationCheckTask(new PostRequest("http://127.0.0.1:" + port, "1", "secret"), queue, "1",
				"visiteur@example.org", settings, new TrackerEntry(preferences, "visiteur"), new Messenger(0));
		queue.finish();
		return queue;
	}

	private List waitForRegistration() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (server.getRegistered().isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		return server.getRegistered();
	}

	@Test
	public void unknownUserIsRegistered() throws Exception {
		server = new RegistrationServer(0);
		server.start();
		check(server.getPort());
		assertEquals("[1]", waitForRegistration().toString());
		assertEquals("[IsUserRegistered, RegisterNewUser]", server.getActions().toString());
	}

	@Test
	public void checkFailingOnTransportIsQueuedAgain() throws Exception {
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		check(port);
		Thread.sleep(200);
		server = new RegistrationServer(port);
		server.start();
		assertEquals("[1]", waitForRegistration().toString());
	}
}

package com.briravio.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.briravio.portal.store.UserStore;
import com.briravio.portal.store.locator.TrackingSession;

import org.junit.Test;

/**
 * The login check against the users of the sample content (user "1", password "1").
 */
public class LoginRedirectHandlerTest {

	@Test
	public void wrongPasswordIsRefused() {
		UserStore users = new TrackingSession(null, "content/WEB-INF/UserDB/ssklondike", null, 30000);
		LoginRedirectHandler handler = new LoginRedirectHandler();

		assertNull(handler.resolveCredentials(new String[] {"1", "2"}, users)[0]);

		String[] user = handler.resolveCredentials(new String[] {"1", "1"}, users);
		assertEquals("1", user[0]);
		assertEquals("visiteur@example.org", users.lookup("1").getValue("email"));
		assertEquals("visiteur", users.getTracker("1").getId());
		assertEquals("3-chateau", users.getTracker("1").getTracker().getTracker("route"));
	}
}

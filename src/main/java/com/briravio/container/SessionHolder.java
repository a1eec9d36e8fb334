/*
 * Holds one shared object, which getSession returns for every id, including null.
 */
package com.briravio.container;

public class SessionHolder {

	private b.a.a.d session = new SessionAttributes();

	public b.a.a.d getSession(String id) {
		return session;
	}
}

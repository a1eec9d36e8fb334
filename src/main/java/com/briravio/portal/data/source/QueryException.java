package com.briravio.portal.data.source;

/**
 * Raised by the data and locator sources when a lookup or a query fails. The code tells why,
 * e.g. 2 for a missing entry and 7 for an entry that cannot be parsed. Like
 * service.PortalException it has no message; the failure it wraps is its cause.
 */
public class QueryException extends Exception {
	protected int code = 0;

	public QueryException(int code) {
		this.code = code;
	}

	public QueryException(int code, Throwable cause) {
		this.code = code;
		initCause(cause);
	}
}

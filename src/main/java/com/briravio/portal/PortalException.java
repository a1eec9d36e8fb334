package com.briravio.portal;

public class PortalException extends InitializationException {
	public PortalException(int ind) {
		// The number becomes the cause's message, e.g. "com.briravio.portal.PortalContext-3".
		super(new Throwable(PortalContext.class.getName() + "-" + ind));
	}

	public PortalException(Throwable wrapped) {
		super(wrapped);
	}
}

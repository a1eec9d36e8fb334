/*
 * Builds a Result from a source and a token, failing with a CodedException.
 */
package com.briravio.portal.lookandfeel;

import com.briravio.portal.data.PortalSource;

public interface Factory {

	public Result create(PortalSource aSource, Token aToken) throws CodedException;
}

/*
 * Creates compact or regular renderers; PageServlet looks up an instance in its session store
 * under defaultKey.
 */
package com.briravio.render.servlet;

import com.briravio.portal.ids.SequenceGenerator;
import com.briravio.portal.lookandfeel.Factory;

public interface StylerFactory {

	public static final String defaultKey = SequenceGenerator.nextIdString();
	
	public Factory createRenderer(boolean compact);
	
}

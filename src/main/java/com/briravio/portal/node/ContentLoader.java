/*
 * Abstract loader that turns a path or stream into DocumentInfo and keeps one static current
 * instance. A constructor called with current true replaces that instance; reset removes its
 * mediaManager from sessionManager and clears it, after which getCurrent returns null until
 * another loader registers.
 */
package com.briravio.portal.node;

import com.briravio.portal.engine.core.CoreBase;
import com.briravio.portal.core.error.CoreException;
import java.io.IOException;
import java.io.InputStream;

public abstract class ContentLoader extends CoreBase {
	// class variables
	private static ContentLoader current = null;

	public ContentLoader(String path, boolean current) {
		super(path);
		if (current)
			ContentLoader.current = this;
	}

	public static ContentLoader getCurrent() {
		return current;
	}

	public static void unregister(String preProcessor) {
		sessionManager.remove(preProcessor);
	}

	public static void reset() {
		if (current != null) {
			sessionManager.remove(current.mediaManager);
		}
		current = null;
	}

	public abstract DocumentInfo loadFromPath(String path) throws CoreException,
			IOException;

	public abstract DocumentInfo load(InputStream is) throws CoreException;
}

/*
 * Abstract loader producing a Document from a path or stream, with one static current instance.
 * Constructing with current true makes the new loader current, replacing any earlier one; reset
 * first removes that loader's mediaManager from sessionManager, then clears it, so getCurrent
 * returns null afterwards.
 */
package com.briravio.portal.node;

import com.briravio.portal.engine.core.CoreBase;
import com.briravio.portal.core.error.CoreException;
import java.io.IOException;
import java.io.InputStream;

public abstract class DocumentLoader extends CoreBase {
	// class variables
	private static DocumentLoader current = null;

	public DocumentLoader(String path, boolean current) {
		super(path);
		if (current)
			DocumentLoader.current = this;
	}

	public static DocumentLoader getCurrent() {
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

	public abstract Document loadFromPath(String path) throws CoreException,
			IOException;

	public abstract Document load(InputStream is) throws CoreException;
}

package com.briravio.portal.engine.core;

import com.briravio.portal.core.error.CoreException;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the named core factories and loaders (criteria, ifoi, ifoi header, geometry, tiled
 * layer source). Every instance is registered under its name in sessionManager until a
 * subclass removes it.
 */
public abstract class CoreBase {
	/**
	 * Registered instances, keyed by name. A null name is a valid key.
	 */
	protected static Map sessionManager = new HashMap();

	/**
	 * The key this instance is registered under.
	 */
	protected Object mediaManager;

	private String name;

	protected CoreBase(String name) {
		this.name = name;
		this.mediaManager = name;
		sessionManager.put(mediaManager, this);
	}

	public String getName() {
		return name;
	}

	/**
	 * Builds a factory from a configured class name. The class needs an accessible no-arg
	 * constructor; every reflective failure is wrapped in CoreException. A class that is not a
	 * CoreBase raises ClassCastException.
	 */
	public static CoreBase createFromClassName(String className) throws CoreException {
		try {
			return (CoreBase) Class.forName(className).newInstance();
		} catch (ClassNotFoundException e) {
			throw new CoreException(e);
		} catch (InstantiationException e) {
			throw new CoreException(e);
		} catch (IllegalAccessException e) {
			throw new CoreException(e);
		}
	}
}

package com.briravio.portal.node.type;

import com.briravio.portal.engine.core.CoreBase;

/**
 * Only the latest factory built with current true is kept; getCurrent returns null until one is
 * built.
 */
public abstract class TypeFactory extends CoreBase {
	// class variables
	private static TypeFactory current;

	/**
	 * Create a type factory.
	 * 
	 * @param path
	 * Name passed to the base class.
	 * @param current
	 * Whether this factory becomes the current one.
	 */
	public TypeFactory(String path, boolean current) {
		super(path);
		if (current)
			TypeFactory.current = this;
	}

	/**
	 * Get the current factory.
	 * 
	 * @return
	 * The current factory.
	 */
	public static TypeFactory getCurrent() {
		return current;
	}

	/**
	 * Create a kind.
	 * 
	 * @param kind
	 * The kind code.
	 * @param groupName
	 * A group name.
	 * @param name
	 * A name.
	 * @return
	 * The created kind.
	 */
	public abstract Kind create(int kind, String groupName, String name);
}

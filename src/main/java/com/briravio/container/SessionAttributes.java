/*
 * Implements b.a.a.d and holds a private HashMap that starts empty.
 */
package com.briravio.container;

import java.util.HashMap;
import java.util.Map;

public class SessionAttributes implements b.a.a.d {

	private Map attributes = new HashMap();
}

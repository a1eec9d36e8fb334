/*
 * Multi-valued header map keyed by exact, case-sensitive name. add appends to a list per name,
 * getFirst returns the earliest value or null, and names enumerates the keys. For example,
 * add("A","1") then add("A","2") gives getFirst("A") "1" and toString "A:[1, 2]".
 */
package com.briravio.container;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Headers {

	protected Map values = new HashMap();

	public String getFirst(String key) {
		List l = (List) values.get(key);
		return (l != null ? (String) l.get(0) : null);
	}

	public Enumeration names() {
		return Collections.enumeration(values.keySet());
	}

	public void add(String name, String value) {
		List l = (List) values.get(name);
		if (l == null) {
			l = new ArrayList();
			values.put(name, l);
		}
		l.add(value);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		Enumeration n1 = Collections.enumeration(values.keySet());
		while (n1.hasMoreElements()) {
			Object n2 = n1.nextElement();
			// Entries are concatenated with no separator between one name's values and the next
			// name.
			sb.append(n2 + ":" + values.get(n2));
		}
		return sb.toString();
	}
}

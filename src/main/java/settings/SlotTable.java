package settings;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Table of objects keyed by an int id (a slot, a layout id, a depth, a row index).
 */
public class SlotTable {
	private Hashtable table = new Hashtable();

	public SlotTable() {
	}

	/**
	 * Replaces any object stored under the same key.
	 */
	public void put(int key, Object value) {
		table.put(new Integer(key), value);
	}

	/**
	 * Null when nothing is stored under the key.
	 */
	public Object get(int key) {
		return table.get(new Integer(key));
	}

	public boolean contains(int key) {
		return table.containsKey(new Integer(key));
	}

	public void clear() {
		table.clear();
	}

	/**
	 * The stored objects, in no set order.
	 */
	public Enumeration elements() {
		return table.elements();
	}

	public int size() {
		return table.size();
	}
}

/*
 * Recursive lookups over a node tree whose children are reached by index through findById. A node
 * matches itself first; strict mode then tries each child's name and searches that child's subtree
 * before the next child, while non-strict mode checks every direct child's name before descending
 * into any of them.
 */
package com.briravio.portal.node;

public abstract class AbstractNode implements Node {

	@Override
	public Node findByNameIn(String name, boolean strict) {
		Node res = null;
		if (getName() != null && getName().equals(name)) {
			res = this;
		} else {
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				if ((res = findById(i)).getName() != null
						&& name.equals(res.getName())) {
					break;
				}
				// Strict goes depth-first: a match deep under child 0 wins over a direct name
				// match on child 1.
				if (strict) {
					res = res.findByNameIn(name, strict);
					if (res != null)
						break;
				}
				res = null;
			}
			// Runs only when no direct child matched, searching each subtree in index order.
			if (!strict && res == null) {
				for (int i = 0; i < count; i++) {
					if ((res = findById(i).findByNameIn(name, false)) != null) {
						break;
					}
				}
			}
		}
		return res;
	}

	@Override
	public Node findByIdIn(int id, boolean strict) {
		Node res = this;
		// A node named "category" never matches by id, but its children are still searched.
		if (getId() != id || "category".equals(getName())) {
			res = null;
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				if ((res = findById(i)).getId() == id
						&& !"category".equals(res.getName()))
					break;
				if (strict) {
					if ((res = res.findByIdIn(id, strict)) != null)
						break;
				} else {
					res = null;
				}
			}
			if (!strict && res == null) {
				for (int i = 0; i < count; i++) {
					if ((res = findById(i).findByIdIn(id, false)) != null) {
						break;
					}
				}
			}
		}
		return res;
	}
}

/*
 * Looks up nodes among the top-level children given by getSize and getNodeChild, by name or id,
 * handing deeper levels to each child's findByNameIn or findByIdIn. getNode and findByName both
 * use the deep search.
 */
package com.briravio.portal.node;

public abstract class AbstractNodeContainer implements Document {

	@Override
	public Node getNode(int nodeId) {
		return findById(nodeId, true);
	}

	@Override
	public Node findByName(String name) {
		return searchByName(name, true);
	}

	public Node searchByName(String name, boolean deep) {
		Node res = null;
		int count = getSize();
		Node node;
		// A shallow search compares top-level names first, then asks each child with deep false.
		if (!deep) {
			for (int i = 0; i < count; i++) {
				node = getNodeChild(i);
				if (node.getName().equals(name)) {
					res = node;
					break;
				}
			}
		}
		if (res == null) {
			for (int i = 0; i < count; i++) {
				if ((res = getNodeChild(i).findByNameIn(name, deep)) != null)
					break;
			}
		}
		return res;
	}

	public Node findById(int id, boolean deep) {
		Node res = null;
		int count = getSize();
		Node node;
		if (!deep) {
			for (int i = 0; i < count; i++) {
				node = getNodeChild(i);
				// Top-level nodes named "category" are never returned by id.
				if (node.getId() == id && !"category".equals(node.getName())) {
					res = node;
					break;
				}
			}
		}
		if (res == null) {
			for (int i = 0; i < count; i++) {
				if ((res = getNodeChild(i).findByIdIn(id, deep)) != null) {
					break;
				}
			}
		}
		return res;
	}

}

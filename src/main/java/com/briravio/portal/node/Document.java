/*
 * Top-level node container that is also a PortalSource, Labels and Serializable.
 * AbstractNodeContainer implements getNode and findByName by searching outward from the children
 * given by getSize and getNodeChild.
 */
package com.briravio.portal.node;

import com.briravio.portal.data.PortalSource;
import com.briravio.portal.node.type.Kind;
import com.briravio.portal.node.type.Labels;
import java.io.Serializable;

public interface Document extends PortalSource, Labels, Serializable {

	int getFlags();

	NodeList getList(int selector);

	NodeList getNodeList(int selector);

	Node findByName(String name);

	Node getNodeChild(int index);

	DocumentInfo getRoot();

	ElementInfo getFrame(int index);

	Kind getMetrics();

	Node getNode(int nodeId);

	int getSize();

	boolean isValid();

	String getTitle();

	int getDepth();
}

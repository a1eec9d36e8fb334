/*
 * One operation taking a Container; AbstractIndexedSet implements it by copying that container's
 * items into itself.
 */
package com.briravio.portal.nodes;

public interface ContainerConsumer
{
	public void mergeInto(Container sink);
}

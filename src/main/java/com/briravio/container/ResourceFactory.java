/*
 * Creates a ServletHolder from a type, a name and an id.
 */
package com.briravio.container;

public interface ResourceFactory {

	ServletHolder create(String type, String name, String id);
}

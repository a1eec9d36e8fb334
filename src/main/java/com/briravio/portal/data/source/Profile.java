package com.briravio.portal.data.source;

/**
 * A query profile; its name is a path segment of the data a source reads.
 */
public interface Profile {
	String getName();
}

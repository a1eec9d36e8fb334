package com.briravio.portal.data.source;

/**
 * Registry of the sources whose documents are looked up together.
 */
public interface BrokerRegistry {
	void add(LocatorSource source);
}

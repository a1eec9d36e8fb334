package com.briravio.portal.data.source;

/**
 * Language profile: the data of one language lives under the language code, e.g. "FR".
 */
public class RequestLanguage implements Profile {
	private String name;

	/**
	 * @param name Language code as the data folders name it.
	 */
	public RequestLanguage(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}

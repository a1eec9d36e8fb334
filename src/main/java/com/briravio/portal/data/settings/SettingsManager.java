package com.briravio.portal.data.settings;

/**
 * Makes filtered views of criteria settings.
 */
public class SettingsManager {
	private static final SettingsManager instance = new SettingsManager();

	public static SettingsManager getInstance() {
		return instance;
	}

	/**
	 * @param base   Full criteria.
	 * @param filter Keeps the libraries whose category it accepts.
	 * @param id     Identifier of the view.
	 * @return A view sharing base's layouts.
	 */
	public Settings2 createFiltered(Settings2 base, IdFilter filter, int id) {
		return new Settings2(base, filter, id);
	}
}

package net.telvaza.steam;

/**
 * Overlay dialogs for ActivateGameOverlay; the value is the name Steam takes.
 */
public enum ActivateGameOverlay {
	/**
	 * The value string is what gets passed on; constants may be renamed, but their values may not.
	 */
	Friends("Friends"),
	Community("Community"),
	Players("Players"),
	Settings("Settings"),
	OfficialGameGroup("OfficialGameGroup"),
	Stats("Stats"),
	Achievements("Achievements"),
	;

	private final String value;

	private ActivateGameOverlay(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

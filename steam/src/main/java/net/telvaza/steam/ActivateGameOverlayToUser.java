package net.telvaza.steam;

/**
 * Overlay dialogs for ActivateGameOverlayToUser; the value is the name Steam takes.
 */
public enum ActivateGameOverlayToUser {
	/**
	 * These values are lower case, unlike ActivateGameOverlay; SteamID maps to "steamid".
	 */
	SteamID("steamid"),
	Chat("chat"),
	JoinTrade("jointrade"),
	Stats("stats"),
	Achievements("achievements"),
	;

	private final String value;

	private ActivateGameOverlayToUser(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

package net.telvaza.steam.apps;

import net.telvaza.steam.AppID;

/**
 * A DLC of the app: its app ID, whether it is available, and its name.
 */
public class DLCData {

	private final AppID appID;
	private final boolean available;
	private final String name;

	/**
	 * Fields are set once here and never checked, so a null appID or name passes through to the
	 * getters.
	 */
	public DLCData(AppID appID, boolean available, String name) {
		this.appID = appID;
		this.available = available;
		this.name = name;
	}

	public AppID getAppID() {
		return appID;
	}

	public boolean isAvailable() {
		return available;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "DLCData [appID=" + appID + ", available=" + available + ", name=" + name + "]";
	}
}

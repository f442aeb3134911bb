/*
 * Holds details of a downloaded shared file as immutable fields, wrapping the raw native numbers
 * in AppID and SteamID in the constructor.
 */
package net.telvaza.steam.remotestorage;

import net.telvaza.steam.AppID;
import net.telvaza.steam.SteamID;

/**
 * Details of a downloaded shared file.
 */
public class UGCDetails {

	private final AppID appID;
	private final String name;
	private final int fileSizeInBytes;
	private final SteamID steamIDOwner;

	public UGCDetails(long appID, String name, int fileSizeInBytes, long steamIDOwner) {
		// The app ID arrives as a long and is narrowed by an int cast, which keeps only the low 32
		// bits; for example 70L stays 70.
		this.appID = new AppID((int) appID);
		this.name = name;
		this.fileSizeInBytes = fileSizeInBytes;
		this.steamIDOwner = new SteamID(steamIDOwner);
	}

	public AppID getAppID() {
		return appID;
	}

	public String getName() {
		return name;
	}

	public int getFileSizeInBytes() {
		return fileSizeInBytes;
	}

	public SteamID getSteamIDOwner() {
		return steamIDOwner;
	}

	@Override
	public String toString() {
		return "UGCDetails [appID=" + appID + ", name=" + name + ", fileSizeInBytes=" + fileSizeInBytes + ", steamIDOwner=" + steamIDOwner + "]";
	}
}

/*
 * Declares utility queries about the running app, the computer and the Steam connection; image
 * indices such as the avatar ints from ISteamFriends go to getImageSize for dimensions and to
 * getImageRGBA for pixels.
 */
package net.telvaza.steam;

import java.nio.ByteBuffer;

import net.telvaza.steam.utils.UtilsListener;

/**
 * The utils interface (ISteamUtils).
 */
public interface ISteamUtils extends ISteamObject<UtilsListener> {

	int getSecondsSinceAppActive();

	int getSecondsSinceComputerActive();

	Universe getConnectedUniverse();

	int getServerRealTime();

	String getIPCountry();

	ImageSize getImageSize(int iImage);

	boolean getImageRGBA(int iImage, ByteBuffer data);

	int getCurrentBatteryPower();

	AppID getAppID();

	void setOverlayNotificationPosition(NotificationPosition eNotificationPosition);

	int getIPCCallCount();

	boolean isOverlayEnabled();
}

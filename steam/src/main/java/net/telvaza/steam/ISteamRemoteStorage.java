/*
 * Declares cloud file, sharing, UGC and quota calls; file and UGC data move through
 * caller-supplied ByteBuffers, and files and cached UGC are listed by count and index pairs.
 */
package net.telvaza.steam;

import java.nio.ByteBuffer;

import net.telvaza.steam.remotestorage.FileNameAndSize;
import net.telvaza.steam.remotestorage.Quota;
import net.telvaza.steam.remotestorage.RemoteStorageListener;
import net.telvaza.steam.remotestorage.RemoteStoragePlatform;
import net.telvaza.steam.remotestorage.UGCDetails;

/**
 * The cloud and shared files interface (ISteamRemoteStorage).
 */
public interface ISteamRemoteStorage extends ISteamObject<RemoteStorageListener> {

	/**
	 * In Example the buffer is flipped first, so the bytes from position to limit are what gets
	 * written.
	 */
	void fileWrite(String pchFile, ByteBuffer pvData);

	/**
	 * The int return is the number of bytes read, which Example uses to size its copy.
	 */
	int fileRead(String pchFile, ByteBuffer pvData);

	void fileShare(String pchFile);

	void setSyncPlatforms(String pchFile, RemoteStoragePlatform eRemoteStoragePlatform);

	RemoteStoragePlatform getSyncPlatforms(String pchFile);

	/**
	 * The index pairs with getFileCount.
	 */
	FileNameAndSize getFileNameAndSize(int iFile);

	Quota getQuota();

	void ugcDownload(UGCHandle hContent);

	UGCDetails getUGCDetails(UGCHandle hContent);

	int ugcRead(UGCHandle hContent, ByteBuffer pvData);

	UGCHandle getCachedUGCHandle(int iCachedContent);

	boolean fileForget(String pchFile);

	boolean fileDelete(String pchFile);

	boolean fileExists(String pchFile);

	boolean filePersisted(String pchFile);

	int getFileCount();

	int getFileSize(String pchFile);

	long getFileTimestamp(String pchFile);

	boolean isCloudEnabledForAccount();

	boolean isCloudEnabledForApp();

	void setCloudEnabledForApp(boolean bEnabled);

	int getCachedUGCCount();
}

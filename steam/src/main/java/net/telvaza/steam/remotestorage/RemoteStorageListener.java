/*
 * Declares the callbacks for remote storage events, one per kind of event, each receiving the
 * event's fields as library types such as Result, AppID and UGCHandle. Because it extends
 * SteamCallResultListener, an implementer must also handle ioError for call results that fail.
 */
package net.telvaza.steam.remotestorage;

import net.telvaza.steam.AppID;
import net.telvaza.steam.Result;
import net.telvaza.steam.SteamCallResultListener;
import net.telvaza.steam.SteamID;
import net.telvaza.steam.UGCHandle;

/**
 * Receives the remote storage events; RemoteStorageAdapter gives each a no-op body.
 */
public interface RemoteStorageListener extends SteamCallResultListener {

	void onRemoteStorageFileShareResult(Result result, UGCHandle file);

	void onRemoteStorageDownloadUGCResult(Result result, UGCHandle file, AppID appID, int sizeInBytes, String fileName, SteamID steamIDOwner);

	void onRemoteStorageConflictResolution(AppID appID, Result result);

	void onRemoteStorageAppSyncedServer(AppID appID, Result result, int numUploads);

	void onRemoteStorageAppSyncProgress(String currentFile, AppID appID, int bytesTransferredThisChunk, double appPercentComplete, boolean uploading);

	void onRemoteStorageAppSyncStatusCheck(AppID appID, Result result);

	void onRemoteStorageAppSyncedClient(AppID appID, Result result, int numDownloads);
}

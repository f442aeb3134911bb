package net.telvaza.steam.remotestorage;

import net.telvaza.steam.AppID;
import net.telvaza.steam.Result;
import net.telvaza.steam.SteamCallResultAdapter;
import net.telvaza.steam.SteamID;
import net.telvaza.steam.UGCHandle;

/**
 * An adapter for dealing with remote storage events
 * 
 */
public class RemoteStorageAdapter extends SteamCallResultAdapter implements RemoteStorageListener {

	/* (non-Javadoc)
	 * @see net.telvaza.steam.remotestorage.RemoteStorageListener#onRemoteStorageFileShareResult(net.telvaza.steam.Result, net.telvaza.steam.UGCHandle)
	 */
	@Override
	public void onRemoteStorageFileShareResult(Result result, UGCHandle file) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.remotestorage.RemoteStorageListener#onRemoteStorageDownloadUGCResult(net.telvaza.steam.Result, net.telvaza.steam.UGCHandle, net.telvaza.steam.AppID, int, java.lang.String, net.telvaza.steam.SteamID)
	 */
	@Override
	public void onRemoteStorageDownloadUGCResult(Result result, UGCHandle file, AppID appID, int sizeInBytes, String fileName, SteamID steamIDOwner) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.remotestorage.RemoteStorageListener#onRemoteStorageConflictResolution(net.telvaza.steam.AppID, net.telvaza.steam.Result)
	 */
	@Override
	public void onRemoteStorageConflictResolution(AppID appID, Result result) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.remotestorage.RemoteStorageListener#onRemoteStorageAppSyncedServer(net.telvaza.steam.AppID, net.telvaza.steam.Result, int)
	 */
	@Override
	public void onRemoteStorageAppSyncedServer(AppID appID, Result result, int numUploads) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.remotestorage.RemoteStorageListener#onRemoteStorageAppSyncProgress(java.lang.String, net.telvaza.steam.AppID, int, double, boolean)
	 */
	@Override
	public void onRemoteStorageAppSyncProgress(String currentFile, AppID appID, int bytesTransferredThisChunk, double appPercentComplete, boolean uploading) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.remotestorage.RemoteStorageListener#onRemoteStorageAppSyncStatusCheck(net.telvaza.steam.AppID, net.telvaza.steam.Result)
	 */
	@Override
	public void onRemoteStorageAppSyncStatusCheck(AppID appID, Result result) {
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.remotestorage.RemoteStorageListener#onRemoteStorageAppSyncedClient(net.telvaza.steam.AppID, net.telvaza.steam.Result, int)
	 */
	@Override
	public void onRemoteStorageAppSyncedClient(AppID appID, Result result, int numDownloads) {
	}

}

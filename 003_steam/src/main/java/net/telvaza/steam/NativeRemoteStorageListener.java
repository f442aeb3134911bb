package net.telvaza.steam;

/**
 * Raw remote storage callbacks; the result codes arrive as plain ints and each implementer must
 * map them itself.
 */
interface NativeRemoteStorageListener extends NativeCallResultListener {
	void onRemoteStorageAppSyncedClient(int result, int appID, int unNumDownloads);
	void onRemoteStorageAppSyncedServer(int result, int appID, int unNumUploads);
	/**
	 * The parameter spelling uploadning is part of this interface's signature and stays as
	 * written.
	 */
	void onRemoteStorageAppSyncProgress(String pchCurrentFile, int nBytesCurrent, int nBytesTotal, double flProgressPercent, boolean uploadning);
	void onRemoteStorageAppSyncStatusCheck(int result, int appID);
	void onRemoteStorageConflictResolution(int result, int appID);
	void onRemoteStorageFileShareResult(int result, long fileID);
	void onRemoteStorageDownloadUGCResult(int result, long fileID, int size, int appID, String path, long steamID);
}
